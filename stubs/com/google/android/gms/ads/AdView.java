// Stand-in for Google Mobile Ads, written from this app's calls: a banner view that shows nothing.
// A load reports its outcome to the listener later, on the main looper, as a real load would.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

public class AdView extends View {
    private static final int ERROR_CODE_NO_FILL = 3;

    AdListener listener;
    private boolean loaded;

    public AdView(Context context) {
        super(context);
    }

    /**
     * Ignored here, as is the ad unit; the real AdView needs both before loadAd.
     */
    public void setAdSize(AdSize size) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setAdListener(AdListener adListener) {
        listener = adListener;
    }

    public void loadAd(AdRequest request) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                loaded = MobileAds.fill;
                if (listener == null) {
                    return;
                }
                if (loaded) {
                    listener.onAdLoaded();
                } else {
                    listener.onAdFailedToLoad(ERROR_CODE_NO_FILL);
                }
            }
        });
    }

    boolean isLoaded() {
        return loaded;
    }

    public void resume() {
    }

    public void pause() {
    }

    /** No callbacks after this. */
    public void destroy() {
        // The real destroy also frees the ad.
        listener = null;
    }
}
