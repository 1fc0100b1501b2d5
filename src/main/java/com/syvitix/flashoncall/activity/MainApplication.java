package com.syvitix.flashoncall.activity;

import android.app.Application;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.onesignal.OneSignal;

/**
 * Holds the app-wide interstitial ad and registers the push notification handler at start.
 */
public class MainApplication extends Application {
    private static MainApplication instance;

    InterstitialAd interstitialAd;
    AdRequest adRequest;

    public static MainApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        OneSignal.startInit(this).setNotificationOpenedHandler(new NotificationOpenedHandler(this)).init();
        initAds();
    }

    final void initAds() {
        interstitialAd = new InterstitialAd(this);
        adRequest = new AdRequest.Builder().addTestDevice(AdRequest.DEVICE_ID_EMULATOR).build();
        interstitialAd.loadAd(adRequest);
    }

    /**
     * Shows the interstitial when one is loaded and returns true; otherwise returns false, and the
     * caller goes on at once.
     */
    final boolean showInterstitialAd() {
        if (interstitialAd != null && interstitialAd.isLoaded()) {
            interstitialAd.show();
            return true;
        }
        return false;
    }
}
