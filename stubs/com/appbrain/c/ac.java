// Stand-in for the AppBrain SDK, written from its callers: a soft assertion.
package com.appbrain.c;

import android.util.Log;

public final class ac {
    private ac() {
    }

    /** Logs the message when the condition fails; returns the condition. */
    public static boolean a(boolean condition, String message) {
        if (!condition) {
            Log.e("AppBrain", message);
        }
        return condition;
    }
}
