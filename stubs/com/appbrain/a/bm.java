// Stand-in for the AppBrain SDK, written from its callers: click tracking. There is no server here,
// so a tracked click goes to the log.
package com.appbrain.a;

import android.util.Log;

public final class bm {
    private static final bm a = new bm();

    public static bm a() {
        return a;
    }

    public void a(String app, String viewCookie, String token) {
        Log.i("AppBrain", "Click on " + app + " tracked: " + viewCookie + " (" + token + ")");
    }
}
