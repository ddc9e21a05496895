/*
 * Builds one ad as an ae. The static factory access$2700 filters the app data, resolves its ac
 * entry and picks a type and style: a style override on the ad data wins, otherwise the ad data's
 * own type is used. a(int, int) then turns that choice into a view for the requested size plus a
 * click URL, and its click handler passes the URL to the static a(Activity, ac, String).
 */
package com.appbrain.a;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;

public final class bo extends ae {
    private final Context a;
    private final int b;
    private final int c;
    private final ah.n d;
    private final ad e;
    private final ac f;
    private final boolean g;

    bo(Context context, int adType, int position, ah.n adStyle,
            ad adData, ac adInfo, boolean hasOverride) {
        this.a = context;
        this.b = adType;
        this.c = position;
        this.d = adStyle;
        this.e = adData;
        this.f = adInfo;
        this.g = hasOverride;
    }

    /**
     * Returns null for null app data, for an a() of zero or for a negative ag index; app data
     * whose g() is true is built by ao instead.
     */
    static ae access$2700(Context context, ad adData, com.appbrain.i.c.d appData) {
        if (appData == null) {
            return null;
        }
        if (appData.g()) {
            return ao.a(context, adData, appData);
        }
        if (appData.a() == 0) {
            return null;
        }
        int index = ag.a().a(appData);
        if (index < 0) {
            return null;
        }
        ac adInfo = new ac(appData, index);
        ah.n styleOverride = adData.c();
        ah.n adStyle;
        int adType;
        // An override fixes the type at 10 and sets hasOverride, so a(int, int) later skips the
        // size check.
        if (styleOverride != null) {
            adStyle = styleOverride;
            adType = 10;
        } else {
            adType = adData.h();
            boolean hasImage = !TextUtils.isEmpty(adInfo.g);
            // A type outside 0..3, or one that ah.a(int) flags while the ad has no image, falls
            // back to ah.a(hasImage).
            if (adType < 0 || adType >= 4 || !hasImage && ah.a(adType)) {
                adType = ah.a(hasImage);
            }
            adStyle = ah.b(adType);
        }
        // Position is kept only when the style's b() allows it; otherwise ah.a_4 is indexed with
        // 0.
        int position = adStyle.b() ? adData.f() : 0;
        return new bo(context, adType, position, adStyle, adData, adInfo, styleOverride != null);
    }

    public static void a(@Nullable Activity activity, ac adInfo, String viewCookie) {
        bf.a(activity, adInfo.e, new bf.b(adInfo.j, adInfo.a, viewCookie,
                adInfo.f_3, adInfo.i));
        if (adInfo.j) {
            bm.a().a(adInfo.a, viewCookie, adInfo.f_3);
        }
    }

    @Override
    public final ae.b a(int widthDp, int heightDp) {
        // With g set, b(widthDp, heightDp) is skipped and ae.a.a applies; ae.a.b swaps in type 7
        // with style ah.d, and ae.a.c yields null.
        int sizeChoice = g ? ae.a.a : b(widthDp, heightDp);

        ah.n adStyle = d;
        int adType = b;
        switch (sizeChoice) {
            case ae.a.b:
                adType = 7;
                adStyle = ah.d;
                break;
            case ae.a.c:
                return null;
        }

        ah.f adTheme = ah.a_4[c];
        aq.a urlBuilder = new aq.a()
                .b((adType * 1000) + 4096 + c);
        if (e.i() != null) {
            urlBuilder.c(e.i().getIndex());
            urlBuilder.b(x.a(e.m()));
        }
        final String adUrl = f.h + urlBuilder.toString();

        View.OnClickListener clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bo.a(com.appbrain.c.ad.a(bo.this.a), bo.this.f, adUrl);
                bo.this.e.a();
            }
        };
        ah.a content = new ah.a(f.c_3, f.d, f.b, clickListener);
        String imageUrl = com.appbrain.c.ah.a(f.g, heightDp, com.appbrain.c.ah.a.HEIGHT);
        if (imageUrl.startsWith("/")) {
            imageUrl = aj.b + imageUrl;
        }

        ah.o banner = new ah.o(content, imageUrl, adTheme, widthDp, heightDp);
        View view = adStyle.a(a, banner);
        return new ae.b(view, adUrl);
    }
}
