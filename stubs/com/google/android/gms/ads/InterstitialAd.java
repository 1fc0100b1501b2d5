// Stand-in for the ad service's full-screen ad (not served for this support-library line). No ad
// server is reachable here, so no ad is ever loaded: isLoaded() stays false and show() does
// nothing.
package com.google.android.gms.ads;

import android.content.Context;

public final class InterstitialAd {
    public InterstitialAd(Context context) {
    }

    public void setAdListener(AdListener adListener) {
        // Never called back: no ad is loaded, so none is shown or closed.
    }

    public void loadAd(AdRequest request) {
    }

    public boolean isLoaded() {
        return false;
    }

    public void show() {
    }
}
