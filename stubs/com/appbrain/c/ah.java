// Stand-in for the AppBrain SDK, written from its callers: sized image URLs.
package com.appbrain.c;

import android.text.TextUtils;

import java.util.Locale;

public final class ah {
    private ah() {
    }

    public enum a {
        HEIGHT
    }

    /** The image URL asking for the given size in the given dimension; empty without an image. */
    public static String a(String url, int size, a dimension) {
        if (TextUtils.isEmpty(url)) {
            return "";
        }
        return url + (url.indexOf('?') < 0 ? '?' : '&') + dimension.name().toLowerCase(Locale.ROOT) + "=" + size;
    }
}
