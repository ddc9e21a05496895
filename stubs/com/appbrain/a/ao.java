// Stand-in for the AppBrain SDK, written from its callers: the SDK's other banner form is not
// rebuilt here, so such app data gives no banner.
package com.appbrain.a;

import android.content.Context;

final class ao {
    private ao() {
    }

    static ae a(Context context, ad adData, com.appbrain.i.c.d appData) {
        return null;
    }
}
