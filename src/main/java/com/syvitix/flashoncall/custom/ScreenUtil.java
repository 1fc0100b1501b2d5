package com.syvitix.flashoncall.custom;

import android.content.res.Resources;

/**
 * Reads the display metrics of the whole system, so no context is needed.
 */
public class ScreenUtil {
    public static int getScreenWidth() {
        return Resources.getSystem().getDisplayMetrics().widthPixels;
    }

    public static float getDensity() {
        return Resources.getSystem().getDisplayMetrics().density;
    }
}
