// Stand-in for the AppBrain SDK's mediator, written from its callers. Nothing reaches it while no
// mediation network is set up (com.appbrain.b.f), so it does nothing.
package com.appbrain.b;

import android.app.Activity;

import com.appbrain.AdId;
import com.appbrain.InterstitialListener;
import com.appbrain.i.c.p;

public final class d {
    public static d a(Activity activity, AdId adId, InterstitialListener listener) {
        return new d();
    }

    public void a() {
    }

    public void a(double skipChance, p forcedOfferWallSource) {
    }

    public void c() {
    }
}
