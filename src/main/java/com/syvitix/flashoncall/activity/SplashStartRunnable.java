/*
 * Runs on the UI thread for SplashTimerTask. It opens SplashHomeActivity, finishes the splash
 * activity so back does not return to it, and applies the slide animation.
 */
package com.syvitix.flashoncall.activity;

import android.content.Intent;

import com.syvitix.flashoncall.R;

class SplashStartRunnable implements Runnable {
  private final SplashTimerTask task;

  SplashStartRunnable(SplashTimerTask timerTask) {
    this.task = timerTask;
  }

  @Override
  public void run() {
    task.activity.startActivity(new Intent(task.activity, SplashHomeActivity.class));
    task.activity.finish();
    task.activity.overridePendingTransition(R.anim.right_in, R.anim.left_out);
  }
}
