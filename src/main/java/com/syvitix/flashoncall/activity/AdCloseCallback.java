/*
 * Listens to the interstitial ad shown before the settings screen. Once the ad closes while
 * HomeActivity is resumed, it clears the app-wide ad objects, calls initAds, and completes the
 * navigation to the settings item it was created for.
 */
package com.syvitix.flashoncall.activity;

import android.view.MenuItem;
import android.view.View;

import com.google.android.gms.ads.AdListener;

class AdCloseCallback extends AdListener {
    final HomeNavigationListener navListener;
    final MenuItem menuItem;

    AdCloseCallback(HomeNavigationListener navListener, MenuItem menuItem) {
        this.navListener = navListener;
        this.menuItem = menuItem;
    }

    @Override
    public void onAdLoaded() {
        super.onAdLoaded();
    }

    @Override
    public void onAdFailedToLoad(int i) {
        super.onAdFailedToLoad(i);
    }

    @Override
    public void onAdClosed() {
        super.onAdClosed();
        // If the activity is not resumed when the ad closes, nothing here runs and the screen is
        // not switched.
        if(navListener.activity.isResumed){
            // The listener is detached and the old ad and request are dropped before initAds is
            // called.
            MainApplication.getInstance().interstitialAd.setAdListener(null);
            MainApplication.getInstance().interstitialAd = null;
            MainApplication.getInstance().adRequest = null;
            MainApplication.getInstance().initAds();
            // Same button and static-state changes as the direct settings path in
            // HomeNavigationListener.
            navListener.activity.rateButton.setVisibility(View.GONE);
            navListener.activity.saveButton.setVisibility(View.VISIBLE);
            HomeActivity.selectedIndex = 1;
            HomeActivity.currentTag = "settings";
            navListener.activity.selectDrawerItem(menuItem);
        }
    }
}
