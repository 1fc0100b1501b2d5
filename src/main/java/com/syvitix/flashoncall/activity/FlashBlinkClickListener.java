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
    activity.previewButton.setEnabled(false);
    // The blinks sleep, so they run on a thread of their own and the screen stays responsive.
    new Thread(new Runnable() {
      @Override
      public void run() {
        // A blinker of its own, so a stop requested for a call does not cut the preview short.
        new FlashBlinker().blink(3, activity.flashOnTime, activity.flashOffTime);
        activity.previewButton.post(new Runnable() {
          @Override
          public void run() {
            activity.previewButton.setEnabled(true);
          }
        });
      }
    }).start();
  }
}
