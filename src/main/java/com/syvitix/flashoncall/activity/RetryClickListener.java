/*
 * Click handler for the retry text. With a network it starts a new ad fetch; without one it
 * rebuilds the grid from the cached feed.
 */
package com.syvitix.flashoncall.activity;

import android.view.View;

import com.syvitix.flashoncall.custom.NetworkUtil;

class RetryClickListener implements View.OnClickListener {
  private final SplashHomeActivity activity;

  RetryClickListener(SplashHomeActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View v) {
    if (NetworkUtil.isNetworkAvailable(activity)) {
      new FetchAdsTask(activity).execute();
    } else {
      activity.loadAdData();
    }
  }
}
