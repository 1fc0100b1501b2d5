package com.syvitix.flashoncall.activity;

import android.view.View;

/**
 * Holds no state; all behavior lives in HomeActivity.saveSettings.
 */
class ActionTwoClickListener implements View.OnClickListener {
  private final HomeActivity activity;

  ActionTwoClickListener(HomeActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View v) {
    activity.saveSettings();
  }
}
