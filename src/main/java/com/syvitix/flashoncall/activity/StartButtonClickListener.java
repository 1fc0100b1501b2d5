/*
 * Start button handler. When hasAllPermissions reports nothing missing, it opens HomeActivity and
 * finishes this screen. Otherwise it requests exactly the permissions that call left in
 * neededPermissions, with request code 35, which onRequestPermissionsResult checks.
 */
package com.syvitix.flashoncall.activity;

import android.content.Intent;
import android.support.v4.app.ActivityCompat;
import android.view.View;

import com.syvitix.flashoncall.R;

class StartButtonClickListener implements View.OnClickListener {
  private final SplashHomeActivity activity;

  StartButtonClickListener(SplashHomeActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View v) {
    if (activity.hasAllPermissions()) {
      Intent i = new Intent(activity, HomeActivity.class);
      activity.startActivity(i);
      activity.finish();
      activity.overridePendingTransition(R.anim.right_in, R.anim.left_out);
    } else {
      ActivityCompat.requestPermissions(activity, activity.neededPermissions.toArray(new String[activity.neededPermissions.size()]), 35);
    }
  }
}
