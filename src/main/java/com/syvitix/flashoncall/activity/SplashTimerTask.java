/*
 * Timer callback that posts the switch from the splash screen to SplashHomeActivity onto the
 * splash activity's UI thread.
 */
package com.syvitix.flashoncall.activity;

import java.util.TimerTask;

class SplashTimerTask extends TimerTask {
  final SplashActivity activity;

  SplashTimerTask(SplashActivity activity) {
    this.activity = activity;
  }

  @Override
  public void run() {
    activity.runOnUiThread(new SplashStartRunnable(this));
  }
}
