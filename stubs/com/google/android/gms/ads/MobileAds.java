// Stand-in for Google Mobile Ads, written from this app's calls: there is no ad server here.
package com.google.android.gms.ads;

import android.content.Context;

public final class MobileAds {
    /** Whether loads fill. They fail (no fill) unless a test's own call sets this. */
    static boolean fill;

    private MobileAds() {
    }

    /**
     * Does nothing here; the real call starts the SDK.
     */
    public static void initialize(Context context, String applicationCode) {
    }

    /** For tests only: makes later loads fill (true) or fail with no fill (false). */
    public static void setTestFill(boolean loadsFill) {
        fill = loadsFill;
    }
}
