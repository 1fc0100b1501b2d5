/*
 * A centered, white-on-primary text view at least minHotSpot square. setValue and setLabel each
 * rebuild the text at once, and a parent that implements IndicatorCallback hears when the bubble
 * is shown and when it detaches.
 */
package com.syvitix.flashoncall.customSeekBar.indicator;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewParent;
import android.widget.TextView;

import com.syvitix.flashoncall.R;
import com.syvitix.flashoncall.customSeekBar.listener.IndicatorCallback;

/**
 * The bubble over the seek bar's thumb. It shows the label, then the value written with
 * formatter, and tells its IndicatorCallback parent when it is shown and when it leaves the window.
 */
class BubbleView extends TextView {
    private final String formatter;
    /**
     * Empty at first, so a refresh before setValue shows the label followed by an empty value.
     */
    private CharSequence value = "";
    private String label = "";

    BubbleView(Context context, AttributeSet attrs, int defStyle, String formatter, int minHotSpot, int minDoNotMove) {
        super(context);
        this.formatter = formatter;
        // Both minimums use minHotSpot. DiscreteSeekBar passes 32 dp, which is 64 px at density 2.
        setMinWidth(minHotSpot);
        setMinHeight(minHotSpot);
        setGravity(Gravity.CENTER);
        setTextColor(Color.WHITE);
        setBackgroundColor(context.getResources().getColor(R.color.colorPrimary));
    }

    public void setValue(CharSequence value) {
        this.value = value;
        refresh();
    }

    public void setLabel(String label) {
        this.label = label;
        refresh();
    }

    public void refresh() {
        // formatter needs one slot for the value: with "%s", label "Time " and value "300", the
        // text is "Time 300".
        setText(label + String.format(formatter, value));
    }

    public void show() {
        setVisibility(VISIBLE);
        ViewParent parent = getParent();
        // A parent that is not an IndicatorCallback, or no parent, is not told.
        if (parent instanceof IndicatorCallback) {
            ((IndicatorCallback) parent).onShow();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Reports on every detach, not only after show, so onDismiss can come without a prior
        // onShow.
        super.onDetachedFromWindow();
        ViewParent parent = getParent();
        if (parent instanceof IndicatorCallback) {
            ((IndicatorCallback) parent).onDismiss();
        }
    }
}
