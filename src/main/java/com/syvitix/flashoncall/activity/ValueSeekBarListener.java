/*
 * Copies the seek bar's value into SettingsActivity.flashCount, shows it in flashCountText, and
 * returns it unscaled.
 */
package com.syvitix.flashoncall.activity;

import com.syvitix.flashoncall.customSeekBar.CustomSeekBarListener;

class ValueSeekBarListener extends CustomSeekBarListener {
    final SettingsActivity activity;

    ValueSeekBarListener(SettingsActivity settingsActivity) {
        activity = settingsActivity;
    }

    @Override
    public int transform(int value) {
        activity.flashCount = value;
        // The empty-string prefix turns the int into text; setText(int) would instead treat the
        // number as a resource id.
        activity.flashCountText.setText("" + activity.flashCount);
        return value;
    }
}
