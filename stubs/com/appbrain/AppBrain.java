// Stand-in for the AppBrain SDK's entry point, written from this app's calls. The offer wall runs
// through the SDK's own interstitial manager, com.appbrain.a.ax.
package com.appbrain;

import android.content.Context;

import com.appbrain.a.aw;
import com.appbrain.a.ax;
import com.appbrain.i.c.j;
import com.appbrain.i.c.p;

public final class AppBrain {
    private static final String OFFER_WALL_KEY = "offerwall";
    private static final Ads ADS = new Ads();

    private AppBrain() {
    }

    /** Nothing to set up: the offer wall needs no more than the context it is shown from. */
    public static void init(Context context) {
    }

    public static Ads getAds() {
        return ADS;
    }

    public static final class Ads {
        private Ads() {
        }

        /** Preloads the offer wall and shows it; returns whether it was shown. */
        public boolean showOfferWall(Context context) {
            j.e noThrottle = new j.e(0);
            ax offerWall = new ax(new aw(OFFER_WALL_KEY), noThrottle, null, null, false);
            offerWall.a(context);
            return offerWall.a(context, noThrottle, 0, p.OFFER_WALL);
        }
    }
}
