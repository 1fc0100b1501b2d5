package com.syvitix.flashoncall.activity;

import android.support.v4.view.GravityCompat;
import android.view.View;

class DrawerToggleClickListener implements View.OnClickListener {
  private final HomeActivity activity;

  DrawerToggleClickListener(HomeActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View v) {
    // Both branches act on the start-edge drawer; drawerOpen decides which call runs.
    if (!activity.drawerOpen) {
      activity.drawerLayout.openDrawer(GravityCompat.START);
    } else {
      activity.drawerLayout.closeDrawer(GravityCompat.START);
    }
  }
}
