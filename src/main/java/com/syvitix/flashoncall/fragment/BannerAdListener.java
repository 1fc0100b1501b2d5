package com.syvitix.flashoncall.fragment;

import android.support.v4.app.Fragment;
import android.view.View;

import com.google.android.gms.ads.AdListener;
import com.syvitix.flashoncall.R;

/**
 * Shows a fragment's banner once an ad is loaded and hides it when none can be had.
 */
class BannerAdListener extends AdListener {
    final Fragment fragment;

    BannerAdListener(Fragment fragment) {
        this.fragment = fragment;
    }

    View adView() {
        return fragment.getView() == null ? null : fragment.getView().findViewById(R.id.adView);
    }

    @Override
    public void onAdLoaded() {
        setAdVisibility(View.VISIBLE);
    }

    @Override
    public void onAdFailedToLoad(int errorCode) {
        setAdVisibility(View.GONE);
    }

    private void setAdVisibility(int visibility) {
        View adView = adView();
        if (adView != null) {
            adView.setVisibility(visibility);
        }
    }
}
