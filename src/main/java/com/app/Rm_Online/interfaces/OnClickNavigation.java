/*
 * One callback that carries the context and the position of the tapped row.
 */
package com.app.Rm_Online.interfaces;

import android.content.Context;

public interface OnClickNavigation {
    void onClickNavigationItem(Context context, int position);
}
