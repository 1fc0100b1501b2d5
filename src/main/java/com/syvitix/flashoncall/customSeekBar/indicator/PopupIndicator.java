/*
 * Shows a value bubble above a view, in its own panel window that takes neither touches nor focus
 * and is attached to that view's window token. show() measures the layout at screen width, places
 * the window using the parent's location, centers the bubble, then adds the window through the
 * WindowManager. moveIndicator() only repositions while showing, and dismiss() removes the window
 * at once. The showing flag, the parent's window location and the screen size are kept between
 * calls, so later moves reuse them.
 */
package com.syvitix.flashoncall.customSeekBar.indicator;

import android.content.Context;
import android.graphics.PixelFormat;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.IBinder;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

import com.syvitix.flashoncall.customSeekBar.listener.IndicatorCallback;

public class PopupIndicator {

    private final WindowManager windowManager;

    private boolean showing;

    private IndicatorLayout indicatorView;

    /**
     * Filled by updatePosition; setCenterOffset reads the x entry to turn parent-relative x values
     * into window x values.
     */
    private int[] windowLocation = new int[2];

    /**
     * Package-visible so IndicatorLayout can forward show and dismiss events; may be null, which
     * IndicatorLayout checks.
     */
    IndicatorCallback listener;

    Point screenSize = new Point();


    public PopupIndicator(Context context, AttributeSet attrs, int defStyleAttr, String formatter, int minHotSpot, int minDoNotMove) {
        this.windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        indicatorView = new IndicatorLayout(this, context, attrs, defStyleAttr, formatter, minHotSpot, minDoNotMove);
    }

    public void setText(CharSequence text) {
        indicatorView.indicator.setValue(text);
    }

    public boolean isShowing() {
        return showing;
    }

    /**
     * The full-screen size set here is replaced by updatePosition. The window is a translucent
     * panel tied to the given token, keeps the soft keyboard hidden, and its title carries this
     * instance's hash code so each indicator window has a distinct name.
     */
    private WindowManager.LayoutParams createLayoutParams(IBinder token) {
        final WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        params.gravity = Gravity.TOP | Gravity.START;

        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.MATCH_PARENT;

        params.format = PixelFormat.TRANSLUCENT;
        params.flags = adjustWindowFlags(params.flags);
        params.type = WindowManager.LayoutParams.TYPE_APPLICATION_PANEL;
        params.token = token;
        params.softInputMode = WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN;
        params.setTitle("DiscreteSeekBar Indicator:" + Integer.toHexString(hashCode()));
        return params;
    }

    /**
     * Clears six flags, then sets four of them again, so watch-outside-touch and alt-focusable-IM
     * always end up cleared whatever the input held.
     */
    private int adjustWindowFlags(int flag) {
        int cleanMask = ~(WindowManager.LayoutParams.FLAG_IGNORE_CHEEK_PRESSES |
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE |
                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE |
                WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH |
                WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS |
                WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);

        int finalFlag = flag & cleanMask;

        finalFlag |= WindowManager.LayoutParams.FLAG_IGNORE_CHEEK_PRESSES;
        finalFlag |= WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        finalFlag |= WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE;
        finalFlag |= WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS;

        return finalFlag;
    }

    private void updatePosition(View parent, WindowManager.LayoutParams params, int verticalOffset) {
        DisplayMetrics metrics = parent.getResources().getDisplayMetrics();
        screenSize.set(metrics.widthPixels, metrics.heightPixels);


        measureIndicator();

        int measuredHeight = indicatorView.getMeasuredHeight();
        int bubblePadding = indicatorView.indicator.getPaddingBottom();



        parent.getLocationInWindow(windowLocation);

        params.x = 0;
        // The window's bottom lands at the bottom of seekBounds plus the bubble's bottom padding.
        // Example: parent top 500, seekBounds.bottom 60, height 120, padding 10 gives y = 10 + 500
        // - 120 + 60 = 450, so the window spans 450 to 570.
        params.y = bubblePadding + windowLocation[1] - measuredHeight + verticalOffset;
        params.width = screenSize.x;
        params.height = measuredHeight;
    }

    private void measureIndicator() {
        // EXACTLY forces the layout to the screen width, while AT_MOST lets the bubble pick its
        // own height up to the screen height.
        final int widthMeasure = View.MeasureSpec.makeMeasureSpec(screenSize.x, View.MeasureSpec.EXACTLY);
        final int heightMeasure = View.MeasureSpec.makeMeasureSpec(screenSize.y, View.MeasureSpec.AT_MOST);
        indicatorView.measure(widthMeasure, heightMeasure);
    }

    public void moveIndicator(int centerX) {
        if (isShowing()) {
            setCenterOffset(centerX);
        }
    }

    public void show(View parent, Rect seekBounds) {
        // A repeated show only re-triggers the bubble's show, without measuring or moving the
        // window again.
        if (isShowing()) {
            indicatorView.indicator.show();
            return;
        }

        IBinder token = parent.getWindowToken();
        // A null token means the parent is not attached to a window; the call returns and showing
        // stays false.
        if (token == null) {
            return;
        }

        final WindowManager.LayoutParams params = createLayoutParams(token);
        params.gravity = Gravity.TOP | Gravity.START;


        updatePosition(parent, params, seekBounds.bottom);

        showing = true;


        // Must come after updatePosition, which has just refreshed windowLocation.
        setCenterOffset(seekBounds.centerX());

        addToWindow(params);
    }

    private void addToWindow(WindowManager.LayoutParams params) {
        windowManager.addView(indicatorView, params);
        indicatorView.indicator.show();
    }

    private void setCenterOffset(int centerX) {
        // Example: parent left edge at 40 in its window and centerX 200 give 240.
        int oldCenterX = windowLocation[0] + centerX;
        indicatorView.setCenter(oldCenterX);
    }

    public void dismiss() {
        if (isShowing()) {
            showing = false;
            windowManager.removeViewImmediate(indicatorView);
        }
    }

    public void setListener(IndicatorCallback listener) {
        this.listener = listener;
    }

    /**
     * Dismisses the popup first and then sets the label on the bubble.
     */
    public void showText(String text){
        dismiss();
        if(indicatorView!=null)
            indicatorView.indicator.setLabel(text);
    }
    public void refresh(){
        indicatorView.indicator.refresh();
    }

}
