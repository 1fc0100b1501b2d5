/*
 * Seek bar transformer for the flash count: stores each value in SettingsFragment.flashCount,
 * which saveSettings writes to preferences, shows it in the count label and returns it unchanged.
 */
package com.syvitix.flashoncall.fragment;

import com.syvitix.flashoncall.customSeekBar.CustomSeekBarListener;

class FlashCountTransformer extends CustomSeekBarListener {
    final SettingsFragment fragment;

    FlashCountTransformer(SettingsFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public int transform(int value) {
        SettingsFragment.flashCount = value;
        this.fragment.txtFlashCount.setText("" + value);
        return value;
    }
}
