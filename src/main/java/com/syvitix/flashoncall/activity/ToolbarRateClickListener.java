/*
 * Click handler that forwards any tap on its view to HomeActivity.rateApp, whichever view was
 * clicked.
 */
package com.syvitix.flashoncall.activity;

import android.view.View;

class ToolbarRateClickListener implements View.OnClickListener {
  private final HomeActivity activity;

  ToolbarRateClickListener(HomeActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View v) {
    activity.rateApp();
  }
}
