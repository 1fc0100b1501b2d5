package com.syvitix.flashoncall.custom;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

/**
 * The text view of the app picker's rows.
 */
public class ThemeTextView extends AppCompatTextView {
    public ThemeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
