/*
 * Robolectric tests of the banner that bo.access$2700 builds from an ad and from app data made by
 * appData. A banner's a(width, height) gives a view and a URL. The tests read the URL's type, size
 * and placement parameters and the intent that the view starts on click. The anonymous ad returns
 * the fields' current values, so each test sets them before it calls banner.
 */
package com.appbrain.a;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.appbrain.i.c.d;

import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BoTest {
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    private ah.n styleOverride;
    private int type;
    private int themePosition;
    private int clicks;

    /**
     * The size is always LARGE, whose getIndex is its ordinal 1, the size=1 in the URL. The
     * placement "sound screen" appears encoded as sound%20screen.
     */
    private final ad adData = new ad() {
        public ah.n c() {
            return styleOverride;
        }

        public int h() {
            return type;
        }

        public int f() {
            return themePosition;
        }

        public a i() {
            return a.LARGE;
        }

        public String m() {
            return "sound screen";
        }

        public void a() {
            clicks++;
        }
    };

    /**
     * One ad, with a target and a tracked click. An empty target leaves no ad with one, and the
     * test expects null from the banner call.
     */
    private static d appData(String target, String imageUrl) {
        return new d(false, Collections.singletonList(new d.a("com.example.app", "Title", "Description", "Install",
                target, "token", imageUrl, "https://ads.example.com/click", true)));
    }

    private ae banner(String imageUrl) {
        return bo.access$2700(activity, adData, appData("https://example.com/app", imageUrl));
    }

    private static String typeCode(ae.b shown) {
        return Uri.parse(shown.url).getQueryParameter("type");
    }

    @Test
    public void bannerViewOpensTheAdOnClick() {
        type = 1;
        themePosition = 2;
        ae.b shown = banner("").a(320, 50);
        assertEquals("https://ads.example.com/click?type=5098&size=1&placement=sound%20screen", shown.url);
        // One click both starts a VIEW intent for the target and calls the ad's a(), which clicks
        // counts.
        shown.view.performClick();
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals(Uri.parse("https://example.com/app"), opened.getData());
        assertEquals(1, clicks);
    }

    @Test
    public void bannerRules() {
        assertNull(bo.access$2700(activity, adData, null));
        assertNull(bo.access$2700(activity, adData, new d(false, Collections.<d.a>emptyList())));
        // No ad has a target: a negative index.
        assertNull(bo.access$2700(activity, adData, appData("", "")));

        // Type 2 needs an image: without one the default type 0 stands in, and it takes no theme.
        type = 2;
        themePosition = 2;
        // In ah, a(2) is true, so type 2 needs an image, and a(false) gives the default 0. ah.b(0)
        // is the plain style, which ignores theme position 2.
        assertEquals("4096", typeCode(banner("").a(320, 50)));
        // Out of range, with an image: the default type 2.
        type = 9;
        // With an image the default is ah.a(true), which is 2, and it replaces the out-of-range 9.
        assertEquals("6096", typeCode(banner("/image.png").a(320, 50)));

        // Small sizes: the small style of type 7, then no view at all.
        type = 0;
        // Width 320 passes the 120 limit and height 40 is under 50, so ae.b picks its small
        // choice.
        assertEquals("11096", typeCode(banner("").a(320, 40)));
        // Width 100 is under 120, the too-small choice, so a gives null.
        assertNull(banner("").a(100, 50));

        // A style override is type 10 and skips the size choice.
        styleOverride = ah.b(1);
        // ah.b(1) is the themed style, so theme position 2 applies. The size 100 by 20 still gets
        // a view, where 100 by 50 got none before.
        assertEquals("14098", typeCode(banner("").a(100, 20)));
    }
}
