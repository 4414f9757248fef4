/*
 * Two callbacks, each given the context and a row position: one also gets an action string, the
 * other an amount and a game number.
 */
package com.app.Rm_Online.interfaces;

import android.content.Context;

public interface OnClickHomeScreenItem {
    void onClickHomeScreenItem(Context context, int position, String action_of_item);

    void onClickOnGameNumber(Context context, int position, String amount, String game_num);
}
