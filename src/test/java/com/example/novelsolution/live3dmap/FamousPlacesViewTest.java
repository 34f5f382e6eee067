/*
 * Starts FamousPlacesView on place index 3 and works its map and panorama through the objects
 * TestSupport fetches from the fragments. The first test checks the initial title, marker, camera
 * and panorama, then checks each direction of the link between the two views: a map click moves
 * the panorama and the marker, and a panorama move moves the marker and the map camera. The second
 * test checks that the full-screen control flips the map's layout weight, and that once the Maps
 * app is installed the same control sends it a street view intent instead.
 */
package com.example.novelsolution.live3dmap;

import static com.example.novelsolution.live3dmap.TestSupport.idle;
import static com.example.novelsolution.live3dmap.TestSupport.marker;
import static com.example.novelsolution.live3dmap.TestSupport.place;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.StreetViewPanorama;
import com.google.android.gms.maps.model.LatLng;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** One famous place on the map and the panorama, kept in step. */
@RunWith(RobolectricTestRunner.class)
public class FamousPlacesViewTest {

    /**
     * Passes 3 as the placeindex extra and idles the main looper, so the posted map and panorama
     * callbacks have run before the test reads them.
     */
    private FamousPlacesView start() {
        FamousPlacesView activity = Robolectric.buildActivity(FamousPlacesView.class,
                new Intent(RuntimeEnvironment.getApplication(), FamousPlacesView.class).putExtra("placeindex", 3)).setup().get();
        idle();
        return activity;
    }

    @Test
    public void showsThePlaceAndKeepsMapAndPanoramaInStep() {
        FamousPlacesView activity = start();
        GoogleMap map = TestSupport.map(activity);
        StreetViewPanorama panorama = TestSupport.panorama(activity);
        // The expected values come from the same list the screen uses, so the assertions follow
        // any change to the entry at index 3.
        MyLocation chichenItza = ConstantFamousPlaces.Companion.getAllLocations().get(3);
        assertEquals("Chichen Itza", ((TextView) activity.findViewById(R.id.toolbar)).getText().toString());
        assertEquals(place(chichenItza.mLatLng) + " You are here", marker(map));
        assertEquals(place(chichenItza.mLatLng), place(map.getCameraPosition().target));
        assertEquals(place(chichenItza.mLatLng), place(panorama.getLocation().position));
        assertEquals(chichenItza.mBearing, panorama.getPanoramaCamera().bearing, 0);

        // A click near the place but not on it: the panorama follows to the clicked spot, and its
        // bearing falls back to 0 instead of the place's 20.
        map.click(new LatLng(20.5, -88.5));
        assertEquals("20.5000,-88.5000", place(panorama.getLocation().position));
        assertEquals("20.5000,-88.5000 You are here", marker(map));
        assertEquals(0, panorama.getPanoramaCamera().bearing, 0);

        // Moving only the panorama must still move the marker and recenter the map.
        panorama.setPosition(new LatLng(20.6, -88.6));
        assertEquals("20.6000,-88.6000 You are here", marker(map));
        assertEquals("20.6000,-88.6000", place(map.getCameraPosition().target));
    }

    @Test
    public void fullScreenTogglesTheLayoutOrOpensTheMapsApp() {
        FamousPlacesView activity = start();
        LinearLayout.LayoutParams mapSize;
        activity.findViewById(R.id.full_screen).performClick();
        mapSize = (LinearLayout.LayoutParams) activity.findViewById(R.id.frag_map).getLayoutParams();
        // One tap gives weight 0, and the next tap restores 2.
        assertEquals(0, mapSize.weight, 0);
        activity.findViewById(R.id.full_screen).performClick();
        mapSize = (LinearLayout.LayoutParams) activity.findViewById(R.id.frag_map).getLayoutParams();
        assertEquals(2, mapSize.weight, 0);

        // Once the package manager knows this package, the control opens it with a street view URI
        // for the place. The weight stays at 2, so on this path the layout is not toggled.
        TestSupport.install("com.google.android.apps.maps");
        activity.findViewById(R.id.full_screen).performClick();
        MyLocation chichenItza = ConstantFamousPlaces.Companion.getAllLocations().get(3);
        Intent streetView = shadowOf(activity).getNextStartedActivity();
        assertEquals("google.streetview:cbll=" + chichenItza.mLatLng.latitude + "," + chichenItza.mLatLng.longitude, streetView.getDataString());
        assertEquals("com.google.android.apps.maps", streetView.getPackage());
        assertEquals(2, ((LinearLayout.LayoutParams) activity.findViewById(R.id.frag_map).getLayoutParams()).weight, 0);
    }
}
