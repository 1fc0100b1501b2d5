/*
 * Click handler that sends a tap to the app-list activity's back handling, as the system back key
 * does.
 */
package com.syvitix.flashoncall.activity;

import android.view.View;

class AppListBackClickListener implements View.OnClickListener {
  private final AppListActivity activity;

  AppListBackClickListener(AppListActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View v) {
    activity.onBackPressed();
  }
}
