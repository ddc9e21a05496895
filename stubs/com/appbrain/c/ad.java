// Stand-in for the AppBrain SDK, written from its callers: main-thread and context helpers.
package com.appbrain.c;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Handler;
import android.os.Looper;

public final class ad {
    private ad() {
    }

    /** Runs the runnable later on the main looper. */
    public static void a(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    /** The activity behind the context, through its wrappers, or null. */
    public static Activity a(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }
}
