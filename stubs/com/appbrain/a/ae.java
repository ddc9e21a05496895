// Stand-in for the AppBrain SDK, written from its callers: a banner that makes a view for a size.
package com.appbrain.a;

import android.view.View;

public abstract class ae {
    public abstract b a(int widthDp, int heightDp);

    /** The choice for a size: one of the values of a. */
    int b(int widthDp, int heightDp) {
        if (widthDp < 120 || heightDp < 32) {
            return a.c;
        }
        return heightDp < 50 ? a.b : a.a;
    }

    /** The size choices, in order. */
    public static final class a {
        /** The ad as it is. */
        public static final int a = 1;
        /** The small style. */
        public static final int b = 2;
        /** Too small for any view. */
        public static final int c = 3;
    }

    public static final class b {
        public final View view;
        public final String url;

        public b(View view, String url) {
            this.view = view;
            this.url = url;
        }
    }
}
