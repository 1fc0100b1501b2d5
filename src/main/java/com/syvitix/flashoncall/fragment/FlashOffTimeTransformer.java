package com.syvitix.flashoncall.fragment;

import com.syvitix.flashoncall.customSeekBar.CustomSeekBarListener;

class FlashOffTimeTransformer extends CustomSeekBarListener {
    final SettingsFragment fragment;

    FlashOffTimeTransformer(SettingsFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public int transform(int value) {
        // Progress 0 stands for 50; every other step is a multiple of 100, as for the on time.
        int val = value < 1 ? 50 : value * 100;
        SettingsFragment.flashOffTime = val;
        this.fragment.txtFlashOffTime.setText("" + val);
        return val;
    }
}
