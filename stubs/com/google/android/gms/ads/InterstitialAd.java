// Stand-in for Google Mobile Ads, written from this app's calls: a full-screen ad that loads like the
// banner stand-in and, once loaded, reports that it opened and closed when shown.
package com.google.android.gms.ads;

import android.content.Context;

public final class InterstitialAd {
    private final AdView ad;

    public InterstitialAd(Context context) {
        ad = new AdView(context);
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setAdListener(AdListener adListener) {
        ad.setAdListener(adListener);
    }

    public void loadAd(AdRequest request) {
        ad.loadAd(request);
    }

    public boolean isLoaded() {
        return ad.isLoaded();
    }

    public void show() {
        if (isLoaded() && ad.listener != null) {
            // Closed fires at once here, not when the user dismisses the ad.
            ad.listener.onAdOpened();
            ad.listener.onAdClosed();
        }
    }
}
