// Stand-in for the AppBrain SDK, written from its callers: an ad source.
package com.appbrain.a;

import com.appbrain.AdId;

public final class aw {
    private final String key;

    public aw(String key) {
        this.key = key;
    }

    /** The key of the ad source. */
    public String f() {
        return key;
    }

    public static AdId a(String key) {
        return new AdId(key);
    }
}
