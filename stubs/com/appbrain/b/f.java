// Stand-in for the AppBrain SDK, written from its callers: the mediation set-up. No mediation
// network is set up here.
package com.appbrain.b;

import com.appbrain.AdId;

public final class f {
    private static final f a = new f();

    public static f a() {
        return a;
    }

    public boolean a(AdId adId) {
        return false;
    }
}
