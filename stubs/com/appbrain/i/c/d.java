// Stand-in for the AppBrain SDK, written from its callers: the app data of a banner, the ads it holds.
package com.appbrain.i.c;

import java.util.List;

public final class d {
    private final boolean g;
    private final List<a> ads;

    /** @param g whether the data takes the SDK's other banner form (com.appbrain.a.ao) */
    public d(boolean g, List<a> ads) {
        this.g = g;
        this.ads = ads;
    }

    public boolean g() {
        return g;
    }

    /** How many ads it holds. */
    public int a() {
        return ads.size();
    }

    public a a(int index) {
        return ads.get(index);
    }

    /** One ad. */
    public static final class a {
        public final String app;
        public final String title;
        public final String description;
        public final String button;
        public final String target;
        public final String token;
        public final String imageUrl;
        public final String clickUrl;
        public final boolean tracked;

        public a(String app, String title, String description, String button, String target, String token,
                String imageUrl, String clickUrl, boolean tracked) {
            this.app = app;
            this.title = title;
            this.description = description;
            this.button = button;
            this.target = target;
            this.token = token;
            this.imageUrl = imageUrl;
            this.clickUrl = clickUrl;
            this.tracked = tracked;
        }
    }
}
