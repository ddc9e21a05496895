/*
 * Robolectric tests of where LoadActivity goes next and of its showCookieHint check. A first run
 * goes to LegalNotice. Later runs, with isFirstRun false in localPreferences, go to Mainmenu
 * whether test fill is off or on. The check reads the SIM country, then the network country for
 * phones that are not CDMA, then the default time zone. Time zone and test fill are process-wide,
 * so restore puts both back after each test.
 */
package com.brarafen.hornsalarms;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;
import android.telephony.TelephonyManager;

import com.google.android.gms.ads.MobileAds;

import java.util.TimeZone;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowTelephonyManager;

@RunWith(RobolectricTestRunner.class)
public class LoadActivityTest {
    private final TimeZone zone = TimeZone.getDefault();

    @After
    public void restore() {
        TimeZone.setDefault(zone);
        MobileAds.setTestFill(false);
    }

    /**
     * Takes the intent off the shadow's queue, so a second call sees the next one; with nothing
     * started it throws a NullPointerException.
     */
    static String nextStarted(Activity activity) {
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    /**
     * setup runs the activity to resumed, and idle runs posted work, such as ad callbacks, before
     * the started activity is read.
     */
    static String startLoadActivity() {
        LoadActivity activity = Robolectric.buildActivity(LoadActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return nextStarted(activity);
    }

    @Test
    public void firstRunWithTheEuCheckOpensTheLegalNotice() {
        TimeZone.setDefault(TimeZone.getTimeZone("UTC"));
        assertEquals(LegalNotice.class.getName(), startLoadActivity());
    }

    @Test
    public void laterRunsGoOnToTheMainMenuWhenTheInterstitialFailsOrCloses() {
        // commit writes at once, before the activity is built, so the activity reads the later-run
        // flag.
        RuntimeEnvironment.getApplication().getSharedPreferences("localPreferences", 0).edit()
                .putBoolean("isFirstRun", false).commit();
        assertEquals(Mainmenu.class.getName(), startLoadActivity());
        // With test fill on the ad loads, and the path goes on when the interstitial closes; both
        // paths end at Mainmenu.
        MobileAds.setTestFill(true);
        assertEquals(Mainmenu.class.getName(), startLoadActivity());
    }

    @Test
    public void cookieHintChecksSimThenNetworkThenTimeZone() {
        TimeZone.setDefault(TimeZone.getTimeZone("America/New_York"));
        // Only create runs, so the phone shadow can be changed before each direct call.
        LoadActivity activity = Robolectric.buildActivity(LoadActivity.class).create().get();
        ShadowTelephonyManager phone = shadowOf((TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE));
        phone.setSimCountryIso("us");
        phone.setNetworkCountryIso("us");
        phone.setPhoneType(TelephonyManager.PHONE_TYPE_GSM);
        // US SIM, US network, GSM and New York zone: every check says no.
        assertFalse(activity.showCookieHint());
        phone.setSimCountryIso("de");
        assertTrue(activity.showCookieHint());
        phone.setSimCountryIso("us");
        phone.setNetworkCountryIso("fr");
        // A French network gives true while the phone type is GSM.
        assertTrue(activity.showCookieHint());
        // A CDMA phone's network country is not asked, and the field follows the answer.
        phone.setPhoneType(TelephonyManager.PHONE_TYPE_CDMA);
        // With CDMA the French network is skipped, and the New York zone settles it as false.
        assertFalse(activity.showCookieHint());
        assertFalse(activity.showCookieHint);
        TimeZone.setDefault(TimeZone.getTimeZone("Europe/Berlin"));
        // A European zone gives true even with a US SIM and a CDMA phone.
        assertTrue(activity.showCookieHint());
        // Inconclusive zone
        TimeZone.setDefault(TimeZone.getTimeZone("UTC"));
        assertTrue(activity.showCookieHint());
    }
}
