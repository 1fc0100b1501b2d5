/*
 * Maps flash-on seek bar progress to the value saveSettings stores, for example progress 3 to 300.
 * It writes the result to SettingsFragment.flashOnTime and the label, and loadSettings divides by
 * 100 to map it back.
 */
package com.syvitix.flashoncall.fragment;

import com.syvitix.flashoncall.customSeekBar.CustomSeekBarListener;

class FlashOnTimeTransformer extends CustomSeekBarListener {
    final SettingsFragment fragment;

    FlashOnTimeTransformer(SettingsFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public int transform(int value) {
        // Progress 0 stands for 50; every other step is a multiple of 100
        if (value < 1) {
            SettingsFragment.flashOnTime = 50;
            this.fragment.txtFlashOnTime.setText(50 + "");
            return 50;
        }
        int val = value * 100;
        SettingsFragment.flashOnTime = val;
        this.fragment.txtFlashOnTime.setText("" + val);
        return val;
    }
}
