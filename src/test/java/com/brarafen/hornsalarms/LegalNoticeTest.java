/*
 * Follows the first-run path in one Robolectric test. LegalNotice opens a dialog that cannot be
 * cancelled, with a title and a message holding one link. Pressing its positive button stores
 * isFirstRun as false and starts LoadActivity, which then goes on to Mainmenu. The default time
 * zone is JVM-wide, so it is saved when the test object is built and put back after the test.
 */
package com.brarafen.hornsalarms;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.URLSpan;
import android.widget.TextView;

import java.util.TimeZone;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class LegalNoticeTest {
    private final TimeZone zone = TimeZone.getDefault();

    @After
    public void restore() {
        TimeZone.setDefault(zone);
    }

    @Test
    public void closeStoresTheFirstRunAndTheLoadActivityThenTakesTheAdPath() {
        // With UTC, LoadActivityTest shows the cookie hint check answering true, so the run does
        // not depend on the host's zone.
        TimeZone.setDefault(TimeZone.getTimeZone("UTC"));
        LegalNotice notice = Robolectric.buildActivity(LegalNotice.class).setup().get();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertFalse(shadowOf(dialog).isCancelable());
        assertEquals(notice.getString(R.string.cookie_title), shadowOf(dialog).getTitle());
        TextView message = dialog.findViewById(android.R.id.message);
        // LinkMovementMethod lets the link in the message be clicked; the span count demands
        // exactly one link.
        assertTrue(message.getMovementMethod() instanceof LinkMovementMethod);
        assertEquals(1, ((Spanned) message.getText()).getSpans(0, message.length(), URLSpan.class).length);

        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Runs any work the click posted before the stored flag and the started intent are read.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(notice.getSharedPreferences("localPreferences", 0).getBoolean("isFirstRun", true));
        Intent next = shadowOf(notice).getNextStartedActivity();
        assertEquals(LoadActivity.class.getName(), next.getComponent().getClassName());
        // Built from the intent LegalNotice sent. With isFirstRun now false it takes the path that
        // ends in Mainmenu once idle() has run.
        LoadActivity load = Robolectric.buildActivity(LoadActivity.class, next).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Mainmenu.class.getName(), LoadActivityTest.nextStarted(load));
    }
}
