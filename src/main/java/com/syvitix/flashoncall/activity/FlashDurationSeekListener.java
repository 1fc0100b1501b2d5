/*
 * Maps the on-duration slider's position to SettingsActivity.flashOnTime, shows it in the matching
 * label and returns it. Any position below 1 gives 50, and position n gives n times 100, so 4
 * gives 400.
 */
package com.syvitix.flashoncall.activity;

import com.syvitix.flashoncall.customSeekBar.CustomSeekBarListener;

class FlashDurationSeekListener extends CustomSeekBarListener {
  private final SettingsActivity activity;

  FlashDurationSeekListener(SettingsActivity activity) {
    this.activity = activity;
  }

  @Override
  public int transform(int progress) {
    if (progress < 1) {
      activity.flashOnTime = 50;
      activity.flashOnTimeText.setText(activity.flashOnTime + "");
      return activity.flashOnTime;
    } else {
      activity.flashOnTime = progress * 100;
      activity.flashOnTimeText.setText(activity.flashOnTime + "");
    }
    return activity.flashOnTime;
  }
}
