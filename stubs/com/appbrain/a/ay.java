// Stand-in for the AppBrain SDK, written from its callers: the checks before an interstitial is
// loaded and shown, from the time the last one was shown.
package com.appbrain.a;

import android.os.SystemClock;

import com.appbrain.i.c.j;

public final class ay {
    private long lastShown = -1;

    private ay() {
    }

    /** The local check before a load: whether the settings' least interval since the last show passed. */
    public static boolean a(j.e settings) {
        return a.a.allows(settings);
    }

    /** The show throttle: allows a show as the local check does, and records it. */
    public synchronized boolean a(j.e settings, long preloadStart) {
        if (!allows(settings)) {
            return false;
        }
        lastShown = SystemClock.elapsedRealtime();
        return true;
    }

    private synchronized boolean allows(j.e settings) {
        return lastShown < 0 || SystemClock.elapsedRealtime() - lastShown >= settings.a();
    }

    public static final class a {
        public static final ay a = new ay();
    }
}
