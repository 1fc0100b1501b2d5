/*
 * Seek bar transformer for the battery threshold: stores each value in
 * SettingsFragment.batteryPercent for saveSettings, shows it with a percent sign (15 becomes
 * "15%") and returns it unchanged.
 */
package com.syvitix.flashoncall.fragment;

import com.syvitix.flashoncall.customSeekBar.CustomSeekBarListener;

class BatteryPercentTransformer extends CustomSeekBarListener {
    final SettingsFragment fragment;

    BatteryPercentTransformer(SettingsFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public int transform(int value) {
        SettingsFragment.batteryPercent = value;
        this.fragment.txtBatteryPercent.setText(value + "%");
        return value;
    }
}
