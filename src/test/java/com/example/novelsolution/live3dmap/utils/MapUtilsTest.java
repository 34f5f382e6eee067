/*
 * Checks the intent builders, static-map URLs, GPS check and Play services gates of MapUtils
 * against one Robolectric activity, reading each start through started(). TestSupport.install
 * changes the outcome. Before the maps app is installed, navigation intents name no package and
 * openStreetView refuses; afterwards they are pinned to that package. Before Play services is
 * installed, checkPlayServices shows an error dialog and the autocomplete and picker screens don't
 * start. Expected strings are exact, including the trailing space on the two-place route URL and
 * the %7C versus | marker separators of the two static-map URLs.
 */
package com.example.novelsolution.live3dmap.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.provider.Settings;
import android.support.v7.app.AlertDialog;

import com.example.novelsolution.live3dmap.TestSupport;
import com.google.android.gms.maps.model.LatLng;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The map helpers. */
@RunWith(RobolectricTestRunner.class)
public class MapUtilsTest {
    /**
     * JUnit builds a new test instance for each test method, so every test gets its own activity
     * and its own queue of started intents.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    /**
     * Pops the next started intent off the shadow's queue, so each read consumes one, and the
     * result is null when nothing more was started.
     */
    private Intent started() {
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void intentsArePinnedToTheMapsAppWhenInstalled() {
        MapUtils.openNavigationMaps(activity, new LatLng(24.86, 67.01));
        Intent navigation = started();
        // The single-destination URL writes coordinates as plain doubles (24.86,67.01) with a
        // mode=d suffix.
        assertEquals("google.navigation:q=24.86,67.01&mode=d", navigation.getDataString());
        assertNull(navigation.getPackage());
        // Without the maps app, street view returns false and starts nothing.
        assertFalse(MapUtils.openStreetView(activity, 1, 2));
        assertNull(started());

        TestSupport.install("com.google.android.apps.maps");
        MapUtils.openNavigationBetweenTwoPlaces(activity, new LatLng(24.86, 67.01), new LatLng(25, 67));
        navigation = started();
        // The two-place route formats both points to six decimals, so 25 becomes 25.000000.
        assertEquals("http://maps.google.com/maps?saddr=24.860000,67.010000&daddr=25.000000,67.000000 ", navigation.getDataString());
        assertEquals("com.google.android.apps.maps", navigation.getPackage());
        assertTrue(MapUtils.openStreetView(activity, 1.5, 2.5));
        assertEquals("google.streetview:cbll=1.5,2.5", started().getDataString());
        MapUtils.openLocationByName(activity, "Lahore");
        // Name searches and current location share the maps.google.com q form with iwloc=A and
        // hl=es; the space in Current Location is sent as +.
        assertEquals("http://maps.google.com/maps?q=Lahore&iwloc=A&hl=es", started().getDataString());
        MapUtils.openNearBy(activity, "restaurants");
        // Nearby search uses a geo URI centred on 0,0 with the search term as q.
        assertEquals("geo:0,0?q=restaurants", started().getDataString());
        MapUtils.openCurrentLocation(activity);
        assertEquals("http://maps.google.com/maps?q=Current+Location&iwloc=A&hl=es", started().getDataString());
    }

    @Test
    public void staticMapUrls() {
        // The default-marker URL uses zoom 15, a 200x200 image and a fixed key; the custom-marker
        // URL uses zoom 13, a 300x120 image and the key passed in.
        assertEquals("http://maps.google.com/maps/api/staticmap?center=1.5,2.5&zoom=15&size=200x200&markers=color:red%7C1.5,2.5&key=YOUR_GOOGLE_MAPS_API_KEY",
                MapUtils.getStaticMapURL(new LatLng(1.5, 2.5)));
        assertEquals("http://maps.google.com/maps/api/staticmap?center=1.5,2.5&zoom=13&size=300x120&markers=icon:http://cdn.mapassets.example/images/map_marker.png|1.5,2.5&key=K",
                MapUtils.getStaticMapCustomMarkerURL(1.5, 2.5, "K"));
    }

    @Test
    public void gpsCheckAndSettingsDialog() {
        LocationManager locationManager = (LocationManager) activity.getSystemService(Context.LOCATION_SERVICE);
        // GPS state is read from LocationManager's gps provider, which is toggled here through its
        // shadow.
        shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        assertFalse(MapUtils.isGpsEnabled(activity));
        shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        assertTrue(MapUtils.isGpsEnabled(activity));

        // The 7 is passed as the request code, but only the action of the settings screen started
        // for a result is checked, after the posted work has run.
        MapUtils.showLocationSettingDialog(activity, 7);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        TestSupport.idle();
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, shadowOf(activity).getNextStartedActivityForResult().intent.getAction());
    }

    @Test
    public void playServicesScreensNeedPlayServices() {
        // Without the Play services package, the check returns false and shows the error dialog.
        // The autocomplete path repeats the SERVICE_MISSING error name in its toast.
        assertFalse(MapUtils.checkPlayServices(activity, 3));
        Dialog error = ShadowDialog.getLatestDialog();
        assertTrue(error.isShowing());
        MapUtils.openAutocompleteActivity(activity, 4);
        assertEquals("Google Play Services are not available: SERVICE_MISSING", ShadowToast.getTextOfLatestToast());
        MapUtils.openPlacePickerActivity(activity, 5);
        // The picker starts nothing when Play services is missing.
        assertNull(shadowOf(activity).getNextStartedActivityForResult());

        // Once the package is installed, the same calls succeed and start Play services screens
        // for a result.
        TestSupport.install("com.google.android.gms");
        assertTrue(MapUtils.checkPlayServices(activity, 3));
        MapUtils.openAutocompleteActivity(activity, 4);
        MapUtils.openPlacePickerActivity(activity, 5);
        assertEquals(5, shadowOf(activity).getNextStartedActivityForResult().requestCode);
        assertEquals("com.google.android.gms", shadowOf(activity).getNextStartedActivityForResult().intent.getPackage());
    }
}
