package com.syvitix.flashoncall.activity;

import android.view.MenuItem;
import android.view.View;

import com.google.android.gms.ads.a_2;

class AdCloseCallback extends a_2 {
    final HomeNavigationListener navListener;
    final MenuItem menuItem;

    AdCloseCallback(HomeNavigationListener navListener, MenuItem menuItem) {
        this.navListener = navListener;
        this.menuItem = menuItem;
    }

    @Override
    public void a() {
        super.a();
    }

    @Override
    public void a(int i) {
        super.a(i);
    }

    @Override
    public void c() {
        super.c();
        // Runs only while the activity is resumed. Otherwise the ad fields are not reset and
        // settings are not opened.
        if(navListener.activity.isResumed){
            MainApplication.getInstance().interstitialAd.a((a_2) null);
            MainApplication.getInstance().interstitialAd = null;
            MainApplication.getInstance().adRequest = null;
            MainApplication.getInstance().initAds();
            // These are the same button, index and tag changes as the direct settings path in
            // HomeNavigationListener; keep both in step.
            navListener.activity.rateButton.setVisibility(View.GONE);
            navListener.activity.saveButton.setVisibility(View.VISIBLE);
            HomeActivity.selectedIndex = 1;
            HomeActivity.currentTag = "settings";
            navListener.activity.selectDrawerItem(menuItem);
        }
    }
}
