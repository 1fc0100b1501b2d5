/*
 * Click handler that runs a flash preview on the settings screen's preview button, using the on
 * and off times the two duration sliders last stored.
 */
package com.syvitix.flashoncall.activity;

import android.view.View;

import com.syvitix.flashoncall.custom.FlashBlinker;

class FlashBlinkClickListener implements View.OnClickListener {
  private final SettingsActivity activity;

  FlashBlinkClickListener(SettingsActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View v) {
    FlashBlinker.preview(activity.previewButton, activity.flashOnTime, activity.flashOffTime);
  }
}
