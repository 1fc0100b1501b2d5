package com.syvitix.flashoncall.customSeekBar.util;

import android.view.View;

public class LayoutUtils {
    /**
     * True when the view is drawn by a hardware-accelerated window.
     */
    public static boolean isHardwareAccelerated(View view) {
        return view.isHardwareAccelerated();
    }
}
