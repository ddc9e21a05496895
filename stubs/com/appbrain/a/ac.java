// Stand-in for the AppBrain SDK, written from its callers: one ad of the app data.
package com.appbrain.a;

public final class ac {
    final String a;
    /** The button text. */
    final String b;
    /** The title. */
    final String c_3;
    /** The description. */
    final String d;
    /** The target that a click opens. */
    final String e;
    /** The tracking token. */
    final String f_3;
    /** The image URL. */
    final String g;
    /** The base of the click URL. */
    final String h;
    /** The index of the ad in the app data. */
    final int i;
    /** Whether a click is tracked. */
    final boolean j;

    ac(com.appbrain.i.c.d appData, int index) {
        com.appbrain.i.c.d.a ad = appData.a(index);
        this.a = ad.app;
        this.b = ad.button;
        this.c_3 = ad.title;
        this.d = ad.description;
        this.e = ad.target;
        this.f_3 = ad.token;
        this.g = ad.imageUrl;
        this.h = ad.clickUrl;
        this.i = index;
        this.j = ad.tracked;
    }
}
