package com.syvitix.flashoncall.fragment;

import android.view.View;

import com.syvitix.flashoncall.custom.FlashBlinker;

/**
 * Blinks the torch three times with the on and off times chosen on the settings screen.
 */
class FlashPreviewClickListener implements View.OnClickListener {
    final SettingsFragment fragment;

    FlashPreviewClickListener(SettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.flashPreview.setEnabled(false);
        // The blinks sleep, so they run on a thread of their own and the screen stays responsive.
        new Thread(new Runnable() {
            @Override
            public void run() {
                // A blinker of its own, so a stop requested for a call does not cut the preview short.
                new FlashBlinker().blink(3, SettingsFragment.flashOnTime, SettingsFragment.flashOffTime);
                fragment.flashPreview.post(new Runnable() {
                    @Override
                    public void run() {
                        fragment.flashPreview.setEnabled(true);
                    }
                });
            }
        }).start();
    }
}
