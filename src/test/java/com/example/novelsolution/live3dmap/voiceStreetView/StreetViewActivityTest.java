/*
 * Exercises StreetViewActivity with stubbed map and panorama objects and a shadow Geocoder whose
 * answers each test sets through TestSupport.AnsweringGeocoder. Every activity comes from start(),
 * optionally with a searchKeyStreet extra, and its posted work is run before any assertion.
 * Searches are answered off the main thread, so idleUntil waits for their results. Positions are
 * compared as place() strings with four decimals, and a random place is accepted when famousPlace
 * does not give -1. Most checks compare the marker() text with the panorama position, so they
 * confirm that the two views agree.
 */
package com.example.novelsolution.live3dmap.voiceStreetView;

import static com.example.novelsolution.live3dmap.TestSupport.famousPlace;
import static com.example.novelsolution.live3dmap.TestSupport.idle;
import static com.example.novelsolution.live3dmap.TestSupport.idleUntil;
import static com.example.novelsolution.live3dmap.TestSupport.map;
import static com.example.novelsolution.live3dmap.TestSupport.marker;
import static com.example.novelsolution.live3dmap.TestSupport.panorama;
import static com.example.novelsolution.live3dmap.TestSupport.place;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.LinearLayout;

import com.example.novelsolution.live3dmap.R;
import com.example.novelsolution.live3dmap.TestSupport;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.StreetViewPanorama;
import com.google.android.gms.maps.model.LatLng;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowToast;

/** The street view explorer, its menu, and its ads. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = TestSupport.AnsweringGeocoder.class)
public class StreetViewActivityTest {

    /**
     * A null key leaves the extra off, which makes the activity open a random place. The idle()
     * call after setup lets posted callbacks, such as ad loads, run before the test looks.
     */
    private static ActivityController<StreetViewActivity> start(String searchKeyStreet) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), StreetViewActivity.class);
        if (searchKeyStreet != null) intent.putExtra("searchKeyStreet", searchKeyStreet);
        ActivityController<StreetViewActivity> controller = Robolectric.buildActivity(StreetViewActivity.class, intent).setup();
        idle();
        return controller;
    }

    /**
     * Reads the layout weight of the map fragment, which the up_the_map and full_screen buttons
     * change.
     */
    private static float mapWeight(Activity activity) {
        return ((LinearLayout.LayoutParams) activity.findViewById(R.id.frag_map).getLayoutParams()).weight;
    }

    @Test
    public void opensARandomOrSearchedPlaceAndKeepsMapAndPanoramaInStep() throws Exception {
        StreetViewActivity activity = start(null).get();
        GoogleMap map = map(activity);
        StreetViewPanorama panorama = panorama(activity);
        assertNotEquals(-1, famousPlace(panorama.getLocation().position));
        assertEquals(place(panorama.getLocation().position) + " You are here", marker(map));

        // A map click moves both the marker and the panorama, and leaves the panorama camera at
        // bearing 50.
        map.click(new LatLng(10, 20));
        assertEquals("10.0000,20.0000 You are here", marker(map));
        assertEquals("10.0000,20.0000", place(panorama.getLocation().position));
        assertEquals(50, panorama.getPanoramaCamera().bearing, 0);
        // Moving the panorama updates the map marker, so the two views stay in step in both
        // directions.
        panorama.setPosition(new LatLng(10.5, 20.5));
        assertEquals("10.5000,20.5000 You are here", marker(map));

        // up_the_map toggles the weight between 4 and 2. full_screen sets it to 0, but only after
        // the posted work has run.
        assertEquals(4, mapWeight(activity), 0);
        activity.findViewById(R.id.up_the_map).performClick();
        assertEquals(2, mapWeight(activity), 0);
        activity.findViewById(R.id.up_the_map).performClick();
        assertEquals(4, mapWeight(activity), 0);
        activity.findViewById(R.id.full_screen).performClick();
        idle();
        assertEquals(0, mapWeight(activity), 0);

        // answer() sets what the shadow geocoder returns and asked records each query.
        // onMainThread being false shows the lookup ran on a background thread.
        TestSupport.AnsweringGeocoder.answer(48.8584, 2.2945);
        StreetViewActivity eiffel = start("Eiffel Tower").get();
        // The map and panorama move only when the background lookup posts back, so a single idle()
        // is not enough.
        idleUntil(() -> marker(map(eiffel)).startsWith("48.8584"));
        assertEquals("48.8584,2.2945 You are here", marker(map(eiffel)));
        assertEquals("48.8584,2.2945", place(panorama(eiffel).getLocation().position));
        assertEquals("Eiffel Tower", TestSupport.AnsweringGeocoder.asked.get(0));
        assertFalse(TestSupport.AnsweringGeocoder.onMainThread);

        // With no answer set, the search falls back to a random famous place and shows a toast
        // saying nothing was found.
        TestSupport.AnsweringGeocoder.answer();
        activity = start("Nowhere").get();
        idleUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("No street view found for this location", ShadowToast.getTextOfLatestToast());
        assertNotEquals(-1, famousPlace(panorama(activity).getLocation().position));
    }

    @Test
    public void keepsItsPlaceAfterRecreation() {
        // Each of three recreations must restore the same panorama position rather than pick a new
        // random place.
        ActivityController<StreetViewActivity> controller = start(null);
        String before = place(panorama(controller.get()).getLocation().position);
        for (int i = 0; i < 3; i++) {
            controller.recreate();
            idle();
            assertEquals(before, place(panorama(controller.get()).getLocation().position));
        }
    }

    @Test
    public void menuMovesToARandomOrPickedPlaceAfterTheInterstitial() {
        StreetViewActivity activity = start(null).get();
        GoogleMap map = map(activity);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.adView).getVisibility());
        map.click(new LatLng(10, 20));
        // The random move waits for the interstitial. Right after the menu click the marker is
        // still at the clicked point, and only after idle() does the panorama reach a famous
        // place.
        shadowOf(activity).clickMenuItem(R.id.random_place);
        assertEquals("10.0000,20.0000 You are here", marker(map));
        idle();
        assertNotEquals(-1, famousPlace(panorama(activity).getLocation().position));

        // The picker menu item needs Play services installed. The result extras use the name,
        // latitude and longitude keys that the PlacePicker stub reads.
        TestSupport.install("com.google.android.gms");
        shadowOf(activity).clickMenuItem(R.id.place_picker);
        idle();
        IntentForResult picker = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals("com.google.android.gms", picker.intent.getPackage());
        shadowOf(activity).receiveResult(picker.intent, Activity.RESULT_OK,
                new Intent().putExtra("name", "Big Ben").putExtra("latitude", 51.5007).putExtra("longitude", -0.1246));
        assertEquals("51.5007,-0.1246 You are here", marker(map));
        assertEquals("51.5007,-0.1246", place(panorama(activity).getLocation().position));
    }

    @Test
    public void premiumKeepsTheAdsOff() {
        // commit() writes the premium flag synchronously, so it is stored before the activity
        // reads it at startup.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit().putBoolean("is_premium", true).commit();
        StreetViewActivity activity = start(null).get();
        assertEquals(View.GONE, activity.findViewById(R.id.adView).getVisibility());
        map(activity).click(new LatLng(10, 20));
        // With premium set there is no interstitial to wait for, so the random move is checked
        // without idle().
        shadowOf(activity).clickMenuItem(R.id.random_place);
        assertNotEquals(-1, famousPlace(panorama(activity).getLocation().position));
    }
}
