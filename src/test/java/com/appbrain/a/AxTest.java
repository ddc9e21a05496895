/*
 * Robolectric tests that drive an ax through preload calls, a(activity), and show calls,
 * a(activity, j.e, 0, null). They check the order of listener events in calls, the number of
 * dismiss callbacks and the last AppBrain log line. Events and dismissals are posted, so each
 * check follows idle(), which runs the main looper's queue. The time of the last shown
 * interstitial sits in the static ay.a.a, which every test and SoundScreenTest share, so setUp
 * clears it. Each test's order of preload, show and idle then decides every outcome.
 */
package com.appbrain.a;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.appbrain.InterstitialListener;
import com.appbrain.i.c.j;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class AxTest {
    /**
     * Listener events in the order they came; a failure adds its error name, as in "failed
     * AD_EXCLUDED".
     */
    private final List<String> calls = new ArrayList<>();
    /**
     * Runs of the Runnable handed to ax; the tests expect one per show call, whether that show is
     * accepted or refused.
     */
    private int dismissals;
    private Activity activity;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        // No interstitial shown by an earlier test.
        ReflectionHelpers.setField(ay.a.a, "lastShown", -1L);
    }

    /**
     * Each test object gets its own key. The interval given here is the one that decides the
     * preload: "excluded", built with 60_000, fails to load.
     */
    private ax interstitial(String key, long minIntervalMs) {
        return new ax(new aw(key), new j.e(minIntervalMs), new InterstitialListener() {
            public void onAdLoaded() {
                calls.add("loaded");
            }

            public void onClick() {
                calls.add("click");
            }

            public void onDismissed(boolean userInitiated) {
                calls.add("dismissed");
            }

            public void onPresented() {
                calls.add("presented");
            }

            public void onAdFailedToLoad(InterstitialError error) {
                calls.add("failed " + error);
            }
        }, new Runnable() {
            public void run() {
                dismissals++;
            }
        }, false);
    }

    /**
     * This interval applies to this show only. "throttled" was built with 0, yet a show with
     * 60_000 is refused because "shown" was presented moments before.
     */
    private boolean show(ax interstitial, long minIntervalMs) {
        return interstitial.a(activity, new j.e(minIntervalMs), 0, null);
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Reads the newest line of the AppBrain tag and uses it as the failure message, so a mismatch
     * shows what was logged.
     */
    private static void assertLastLog(String part) {
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("AppBrain");
        String last = logs.get(logs.size() - 1).msg;
        assertTrue(last, last.contains(part));
    }

    @Test
    public void preloadedAdShowsThenAReusedOneIsPreloadedAgain() {
        ax ad = interstitial("reused", 0);
        ad.a(activity);
        assertTrue(show(ad, 0));
        idle();
        assertEquals(Arrays.asList("loaded", "presented", "dismissed"), calls);
        assertEquals(1, dismissals);

        // Shown again without a preload: the local check stands in, and dismissal preloads.
        assertTrue(show(ad, 0));
        // The log is read before idle(), so it comes from the show call itself.
        assertLastLog("not preloaded");
        idle();
        // The trailing "loaded" is the preload started by the second dismissal; the test asked for
        // none.
        assertEquals(Arrays.asList("loaded", "presented", "dismissed", "loaded", "presented", "dismissed", "loaded"),
                calls);
        assertEquals(2, dismissals);
    }

    @Test
    public void refusedShowsStillRunTheDismissCallback() {
        ax shown = interstitial("shown", 0);
        shown.a(activity);
        assertTrue(show(shown, 0));
        // Refused because idle() has not yet run the first show's dismissal, so it still counts as
        // showing.
        assertFalse(show(shown, 0));
        assertLastLog("already showing");
        idle();
        assertEquals(2, dismissals);

        ax throttled = interstitial("throttled", 0);
        throttled.a(activity);
        // The clock has not moved since "shown" was presented, so 60 seconds have not passed.
        assertFalse(show(throttled, 60_000));
        idle();
        assertEquals(3, dismissals);

        // The local check refuses while one was shown within the minute, and the back-off starts.
        calls.clear();
        ax excluded = interstitial("excluded", 60_000);
        excluded.a(activity);
        idle();
        assertEquals(Arrays.asList("failed AD_EXCLUDED"), calls);
        // Dismissals so far: 3. This refused show makes 4, and the one logged as "still
        // preloading" makes 5.
        assertFalse(show(excluded, 0));
        assertLastLog("previous errors");
        excluded.a(activity);
        assertLastLog("scheduling preload in 1.0 sec");
        assertFalse(show(excluded, 0));
        assertLastLog("still preloading");
        idle();
        assertEquals(5, dismissals);

        // The scheduled preload runs after the back-off; once the minute has passed the ad loads.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(Arrays.asList("failed AD_EXCLUDED", "failed AD_EXCLUDED"), calls);
        // After a minute the last show falls outside the 60-second interval, and the next preload
        // gives "loaded".
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(1));
        excluded.a(activity);
        idle();
        assertEquals(Arrays.asList("failed AD_EXCLUDED", "failed AD_EXCLUDED", "loaded"), calls);
    }

    @Test
    public void preloadAskedForDuringAShowStartsOnDismissal() {
        ax ad = interstitial("pending", 0);
        ad.a(activity);
        assertTrue(show(ad, 0));
        // Asked for while the ad is still showing, the preload waits for the close instead of
        // starting now.
        ad.a(activity);
        assertLastLog("preload is scheduled for when interstitial is closed");
        idle();
        // The one "loaded" after "dismissed" is that deferred preload, and the show that follows
        // is accepted.
        assertEquals(Arrays.asList("loaded", "presented", "dismissed", "loaded"), calls);
        assertTrue(show(ad, 0));
    }
}
