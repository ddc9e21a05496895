// Stand-in for the AppBrain SDK, written from its callers: a placement as it goes into a URL.
package com.appbrain.a;

import android.net.Uri;

final class x {
    private x() {
    }

    static String a(String placement) {
        return Uri.encode(placement);
    }
}
