/*
 * Full-width frame that holds one bubble view and slides it sideways so the bubble's middle sits
 * at a given x coordinate. PopupIndicator creates it, measures it to the screen width and adds it
 * as a window. Show and dismiss callbacks are passed on to the owner's listener, and dismiss also
 * removes the window.
 */
package com.syvitix.flashoncall.customSeekBar.indicator;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.syvitix.flashoncall.customSeekBar.util.LayoutUtils;
import com.syvitix.flashoncall.customSeekBar.listener.IndicatorCallback;

class IndicatorLayout extends FrameLayout implements IndicatorCallback {

    BubbleView indicator;

    private int position;

    final PopupIndicator owner;

    public IndicatorLayout(PopupIndicator owner, Context context, AttributeSet attrs, int defStyle, String formatter, int minHotSpot, int minDoNotMove) {
        super(context);

        this.owner = owner;
        indicator = new BubbleView(context, attrs, defStyle, formatter, minHotSpot, minDoNotMove);

        addView(indicator, new LayoutParams(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.LEFT));
    }

    @Override
    public void onDismiss() {
        if (owner.listener != null) {
            owner.listener.onDismiss();
        }

        // Runs after the listener, so the listener hears of the dismissal before the window is
        // removed; owner.dismiss() does nothing when the popup is not showing.
        owner.dismiss();
    }

    @Override
    public void onShow() {
        if (owner.listener != null) {
            owner.listener.onShow();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        measureChildren(widthMeasureSpec, heightMeasureSpec);
        // Width is whatever the parent spec offers, which is the screen width when PopupIndicator
        // measures it, while height is the bubble's own, so the strip is exactly one bubble tall.
        final int width = MeasureSpec.getSize(widthMeasureSpec);
        final int height = indicator.getMeasuredHeight();
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        // Example: position 300 and a bubble 80 wide place the bubble from 260 to 340.
        final int offsetLeft = position - indicator.getMeasuredWidth() / 2;
        indicator.layout(offsetLeft, 0, offsetLeft + indicator.getMeasuredWidth(), indicator.getMeasuredHeight());
    }

    public void setCenter(int centerX) {
        position = centerX;

        final int left = indicator.getLeft();

        int center = position - indicator.getMeasuredWidth() / 2;
        // Moves the already laid-out bubble by the difference instead of asking for a new layout;
        // the stored position keeps any later onLayout pass at the same spot.
        indicator.offsetLeftAndRight(center - left);

        if (!LayoutUtils.isHardwareAccelerated(this)) {
            invalidate();
        }
    }
}
