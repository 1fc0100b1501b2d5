/*
 * Click handler that forwards any tap on its view to HomeActivity.saveSettings, whichever view was
 * clicked.
 */
package com.syvitix.flashoncall.activity;

import android.view.View;

class ToolbarSaveClickListener implements View.OnClickListener {
  private final HomeActivity activity;

  ToolbarSaveClickListener(HomeActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View v) {
    activity.saveSettings();
  }
}
