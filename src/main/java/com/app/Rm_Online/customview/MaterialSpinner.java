/*
 * An AppCompatSpinner with no added behavior; its one constructor is the form that layout
 * inflation uses.
 */
package com.app.Rm_Online.customview;

import android.content.Context;
import android.support.v7.widget.AppCompatSpinner;
import android.util.AttributeSet;

public class MaterialSpinner extends AppCompatSpinner {

    public MaterialSpinner(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
