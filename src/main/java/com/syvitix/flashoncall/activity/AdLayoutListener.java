/*
 * Runs after the splash-home ad grid is laid out, to size its tiles and start loading ads. It
 * stores half the grid's measured height under "item_size", then starts FetchAdsTask when a
 * network is available, or rebuilds the grid from the cache through loadAdData.
 */
package com.syvitix.flashoncall.activity;

import android.os.Build;
import android.view.View;
import android.view.ViewTreeObserver;

import com.syvitix.flashoncall.custom.NetworkUtil;
import com.syvitix.flashoncall.settings.PrefsHelper;

class AdLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
  private final SplashHomeActivity activity;

  AdLayoutListener(SplashHomeActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onGlobalLayout() {
    // The ad grid is only shown from API 16 on; older devices hide it
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
      // Detaching first makes this run only once, so later layout passes neither overwrite the
      // size nor start another fetch.
      activity.adRecycler.getViewTreeObserver().removeOnGlobalLayoutListener(this);
      // For example, a grid measured at 600 pixels high stores 300.
      PrefsHelper.putInt(activity, "item_size", (activity.adRecycler.
          getMeasuredHeight()
          / 2));
      if (NetworkUtil.isNetworkAvailable(activity)) {
        new FetchAdsTask(activity).execute();
      } else {
        activity.loadAdData();
      }
    } else {
      activity.adLayout.setVisibility(View.GONE);
      activity.logoImage.setVisibility(View.GONE);
    }
  }
}
