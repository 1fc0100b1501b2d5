/*
 * Applies the same mapping as the on-duration slider to flashOffTime and its label. Any position
 * below 1 gives 50, and position n gives n times 100, so 7 gives 700.
 */
package com.syvitix.flashoncall.activity;

import com.syvitix.flashoncall.customSeekBar.CustomSeekBarListener;

class OffDurationSeekListener extends CustomSeekBarListener {
  private final SettingsActivity activity;

  OffDurationSeekListener(SettingsActivity activity) {
    this.activity = activity;
  }

  @Override
  public int transform(int progress) {
    if (progress < 1) {
      activity.flashOffTime = 50;
      activity.flashOffTimeText.setText(activity.flashOffTime + "");
      return activity.flashOffTime;
    } else {
      activity.flashOffTime = progress * 100;
      activity.flashOffTimeText.setText(activity.flashOffTime + "");
    }
    return activity.flashOffTime;
  }
}
