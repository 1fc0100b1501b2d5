package com.syvitix.flashoncall.activity;

import android.view.View;

/**
 * Holds no state; all behavior lives in HomeActivity.rateApp.
 */
class ActionOneClickListener implements View.OnClickListener {
  private final HomeActivity activity;

  ActionOneClickListener(HomeActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View v) {
    activity.rateApp();
  }
}
