/*
 * Runs Robolectric tests on each of the three sound screens. Holding button1 plays and loops a
 * sound until release, cancel or pause. The share button opens a chooser, the free apps button
 * shows the offer wall, and the instructions item opens a dialog. The banner's result decides
 * which ViewFlipper page shows. The private player field is read by reflection, so it must keep
 * that name. ShadowMediaPlayer needs media info for each sound before it plays, which
 * registerSounds adds. Test fill and the last shown time are static, so they are reset around each
 * use.
 */
package com.brarafen.hornsalarms;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ViewFlipper;

import com.appbrain.a.ay;
import com.appbrain.i.c.j;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class SoundScreenTest {
    /**
     * Parallel to SOUNDS: screen i should play SOUNDS[i], and Sound10 uses sound1, like Sound1.
     */
    private static final Class<?>[] SCREENS = {Sound1.class, Sound9.class, Sound10.class};
    private static final int[] SOUNDS = {R.raw.sound1, R.raw.burglar, R.raw.sound1};

    /**
     * Builds the android.resource URI that the screens' players are expected to use, so the
     * registered media info matches the player's data source.
     */
    private static DataSource sound(int id) {
        return DataSource.toDataSource("android.resource://com.brarafen.hornsalarms/" + id);
    }

    /**
     * The cast is unchecked, but every entry of SCREENS is an Activity subclass.
     */
    @SuppressWarnings("unchecked")
    private static ActivityController<Activity> open(int screen) {
        return Robolectric.buildActivity((Class<Activity>) SCREENS[screen]).setup();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * The event's times and position are all 0; only the action differs between calls.
     */
    private static void touch(View button, int action) {
        button.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, 0, 0, 0));
    }

    @Before
    public void registerSounds() {
        // Without info for a data source the shadow player cannot play it. 1000 is the duration in
        // ms and 0 the preparation delay.
        for (int id : new int[] {R.raw.sound1, R.raw.burglar}) {
            ShadowMediaPlayer.addMediaInfo(sound(id), new ShadowMediaPlayer.MediaInfo(1000, 0));
        }
    }

    @After
    public void noFill() {
        MobileAds.setTestFill(false);
    }

    @Test
    public void holdingButton1LoopsItsSoundUntilReleasedOrLeft() {
        for (int screen = 0; screen < SCREENS.length; screen++) {
            ActivityController<Activity> controller = open(screen);
            Activity activity = controller.get();
            View button = activity.findViewById(R.id.button1);
            touch(button, MotionEvent.ACTION_DOWN);
            // Each press makes a new player, so the field is read again after every ACTION_DOWN.
            MediaPlayer player = ReflectionHelpers.getField(activity, "player");
            assertEquals(sound(SOUNDS[screen]), shadowOf(player).getDataSource());
            assertTrue(player.isPlaying());
            assertTrue(player.isLooping());
            touch(button, MotionEvent.ACTION_UP);
            // END is the state after release, and the field is cleared, so the next press starts
            // from null.
            assertEquals(ShadowMediaPlayer.State.END, shadowOf(player).getState());
            assertNull(ReflectionHelpers.getField(activity, "player"));

            touch(button, MotionEvent.ACTION_DOWN);
            player = ReflectionHelpers.getField(activity, "player");
            // A cancelled touch releases the player as well.
            touch(button, MotionEvent.ACTION_CANCEL);
            assertEquals(ShadowMediaPlayer.State.END, shadowOf(player).getState());

            touch(button, MotionEvent.ACTION_DOWN);
            player = ReflectionHelpers.getField(activity, "player");
            // Pausing the activity in the middle of a hold releases the player and clears the
            // field.
            controller.pause();
            assertEquals(ShadowMediaPlayer.State.END, shadowOf(player).getState());
            assertNull(ReflectionHelpers.getField(activity, "player"));
        }
    }

    @Test
    public void shareOpensAChooserForTheText() {
        for (int screen = 0; screen < SCREENS.length; screen++) {
            Activity activity = open(screen).get();
            activity.findViewById(R.id.sharebtn).performClick();
            Intent chooser = shadowOf(activity).getNextStartedActivity();
            assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
            // The chooser carries the send intent in EXTRA_INTENT.
            Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
            assertEquals(Intent.ACTION_SEND, send.getAction());
            assertEquals("text/plain", send.getType());
            assertEquals("Check out this app I found on android", send.getStringExtra(Intent.EXTRA_SUBJECT));
            // Only part of the text is checked: it must hold the store details link for this
            // package.
            assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains("details?id=com.brarafen.hornsalarms"));
        }
    }

    @Test
    public void freeAppsShowsTheOfferWall() {
        j.e oneMinute = new j.e(60_000);
        for (int screen = 0; screen < SCREENS.length; screen++) {
            Activity activity = open(screen).get();
            // Cleared on every pass, since the previous screen's click set it; ay.a(oneMinute) is
            // then true.
            ReflectionHelpers.setField(ay.a.a, "lastShown", -1L);
            assertTrue(ay.a(oneMinute));
            activity.findViewById(R.id.freeappsbtn).performClick();
            // Runs the work the click posted, so the show time is recorded before the check.
            idle();
            // The interstitial manager has just shown one.
            assertFalse(ay.a(oneMinute));
        }
    }

    @Test
    public void instructionsItemOpensTheInstructions() {
        for (int screen = 0; screen < SCREENS.length; screen++) {
            Activity activity = open(screen).get();
            // Passes an item with this id to the activity's menu handling without opening the
            // menu.
            shadowOf(activity).clickMenuItem(R.id.instructions);
            AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
            assertTrue(dialog.isShowing());
            assertEquals("Instructions", shadowOf(dialog).getTitle());
        }
    }

    @Test
    public void bannerFailureShowsTheSecondPageAndALoadedAdTheFirst() {
        for (int screen = 0; screen < SCREENS.length; screen++) {
            Activity activity = open(screen).get();
            // With test fill off, the banner load has failed by the end of idle, and the second
            // page shows.
            idle();
            ViewFlipper flipper = activity.findViewById(R.id.ViewFlipper01);
            assertEquals(1, flipper.getDisplayedChild());

            // Assumes the AdView is the first child of mainLayout.
            AdView banner = (AdView) ((LinearLayout) activity.findViewById(R.id.mainLayout)).getChildAt(0);
            MobileAds.setTestFill(true);
            // A second load with fill on succeeds and flips back to the first page.
            banner.loadAd(new AdRequest.Builder().build());
            idle();
            assertEquals(0, flipper.getDisplayedChild());
            // Turned off again so the next screen's first load also fails; noFill resets it too if
            // an assertion throws first.
            MobileAds.setTestFill(false);
        }
    }
}
