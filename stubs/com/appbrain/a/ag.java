// Stand-in for the AppBrain SDK, written from its callers: which ad of the app data to show.
package com.appbrain.a;

import android.text.TextUtils;

public final class ag {
    private static final ag a = new ag();

    public static ag a() {
        return a;
    }

    /** The index of the first ad with a target, or -1 when none has one. */
    public int a(com.appbrain.i.c.d appData) {
        for (int index = 0; index < appData.a(); index++) {
            if (!TextUtils.isEmpty(appData.a(index).target)) {
                return index;
            }
        }
        return -1;
    }
}
