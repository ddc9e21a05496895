// Stand-in for the AppBrain SDK, written from its callers: opening an ad's target.
package com.appbrain.a;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

public final class bf {
    private bf() {
    }

    /** Opens the target from the activity; without one there is nothing to open it from. */
    public static void a(Activity activity, String target, b click) {
        if (activity != null) {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(target)));
        }
    }

    /** What a click carries. */
    public static final class b {
        final boolean tracked;
        final String app;
        final String viewCookie;
        final String token;
        final int index;

        public b(boolean tracked, String app, String viewCookie, String token, int index) {
            this.tracked = tracked;
            this.app = app;
            this.viewCookie = viewCookie;
            this.token = token;
            this.index = index;
        }
    }
}
