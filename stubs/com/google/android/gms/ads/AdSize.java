// Stand-in for Google Mobile Ads, written from this app's calls.
package com.google.android.gms.ads;

public final class AdSize {
    /**
     * No dimensions here, unlike the real AdSize.
     */
    public static final AdSize SMART_BANNER = new AdSize();

    private AdSize() {
    }
}
