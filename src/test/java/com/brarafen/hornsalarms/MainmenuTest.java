/*
 * Clicks each sound button of Mainmenu in turn and checks that the activity it starts is the
 * screen at the same index. Each check takes its intent off the queue, so the next click's intent
 * is the one read next.
 */
package com.brarafen.hornsalarms;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainmenuTest {
    @Test
    public void opensEachSoundScreen() {
        Mainmenu menu = Robolectric.buildActivity(Mainmenu.class).setup().get();
        int[] buttons = {R.id.sound1btn, R.id.sound9btn, R.id.sound10btn};
        Class<?>[] screens = {Sound1.class, Sound9.class, Sound10.class};
        for (int i = 0; i < buttons.length; i++) {
            menu.findViewById(buttons[i]).performClick();
            assertEquals(screens[i].getName(), LoadActivityTest.nextStarted(menu));
        }
    }
}
