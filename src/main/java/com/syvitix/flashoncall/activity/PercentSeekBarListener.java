/*
 * Copies the seek bar's value into SettingsActivity.batteryPercent and shows it with a percent
 * sign, e.g. 30 appears as "30%".
 */
package com.syvitix.flashoncall.activity;

import com.syvitix.flashoncall.customSeekBar.CustomSeekBarListener;

class PercentSeekBarListener extends CustomSeekBarListener {
    final SettingsActivity activity;

    PercentSeekBarListener(SettingsActivity settingsActivity) {
        activity = settingsActivity;

    }

    @Override
    public int transform(int percent) {
        activity.batteryPercent = percent;
        activity.batteryPercentText.setText(percent + "%");
        // The value is returned unchanged, so no scaling is applied.
        return percent;
    }
}
