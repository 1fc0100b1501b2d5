package com.syvitix.flashoncall.customSeekBar.listener;

/**
 * Told when the seek bar's value bubble is shown and when it goes.
 */
public interface IndicatorCallback {
    void onShow();

    void onDismiss();
}
