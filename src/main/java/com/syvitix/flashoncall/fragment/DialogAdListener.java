package com.syvitix.flashoncall.fragment;

import android.view.View;

import com.google.android.gms.ads.AdView;

/**
 * The banner listener for the intro dialog's ad, which is not in the fragment's own view.
 */
class DialogAdListener extends BannerAdListener {
    final AdView adView;

    DialogAdListener(HomeFragment home, AdView adView) {
        super(home);
        this.adView = adView;
    }

    @Override
    View adView() {
        return adView;
    }
}
