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
        FlashBlinker.preview(fragment.flashPreview, SettingsFragment.flashOnTime, SettingsFragment.flashOffTime);
    }
}
