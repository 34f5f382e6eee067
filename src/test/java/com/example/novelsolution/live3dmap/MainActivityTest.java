/*
 * Builds whichever activity the manifest's launcher intent names, rather than MainActivity
 * directly, so the test also proves the launcher entry leads to the home screen. Each control is
 * clicked in turn; the recorded intent is checked by class name, and the target activity is then
 * built and set up from that very intent to show it starts. Back must start the exit screen and
 * finish the home screen.
 */
package com.example.novelsolution.live3dmap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.example.novelsolution.live3dmap.exitActivity.Exit;
import com.example.novelsolution.live3dmap.voiceStreetView.StreetViewActivity;
import com.example.novelsolution.live3dmap.voiceStreetView.StreetViewVoice;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The app as a user opens it, from the launcher entry of its manifest. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void launcherOpensHomeScreenWhoseControlsOpenEachScreen() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Activity home = Robolectric.buildActivity(
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup().get();

        // Parallel arrays: control i must open screen i.
        int[] controls = {R.id.voice_navigation, R.id.street_view, R.id.voice_street_view};
        Class<?>[] screens = {VoiceSearch.class, StreetViewActivity.class, StreetViewVoice.class};
        for (int i = 0; i < controls.length; i++) {
            home.findViewById(controls[i]).performClick();
            // getNextStartedActivity removes the recorded intent, so each iteration sees only the
            // one its own click produced.
            Intent screen = shadowOf(home).getNextStartedActivity();
            assertEquals(screens[i].getName(), screen.getComponent().getClassName());
            assertTrue(screens[i].isInstance(Robolectric.buildActivity(screens[i].asSubclass(Activity.class), screen).setup().get()));
        }
        home.onBackPressed();
        assertEquals(Exit.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        assertTrue(home.isFinishing());
    }
}
