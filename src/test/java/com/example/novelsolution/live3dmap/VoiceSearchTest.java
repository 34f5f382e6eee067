/*
 * Runs VoiceSearch under Robolectric, with Geocoder answered by TestSupport.AnsweringGeocoder.
 * Every test starts with the static coordinates reset, fine location granted and both providers
 * enabled. speak() plays the user's part up to the confirmation dialog: it taps speak, lets the
 * interstitial close and answers the recognizer. Fixes are fed through the shadow LocationManager
 * and Places replies come from the servers TestSupport sets up. Where a result arrives later,
 * idleUntil keeps running the main looper until the expected intent, toast or geocoder query shows
 * up.
 */
package com.example.novelsolution.live3dmap;

import static com.example.novelsolution.live3dmap.TestSupport.idle;
import static com.example.novelsolution.live3dmap.TestSupport.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.speech.RecognizerIntent;
import android.support.design.widget.NavigationView;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;

/** Voice navigation, place suggestions, the famous-places menu, and the rules under them. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = TestSupport.AnsweringGeocoder.class)
public class VoiceSearchTest {
    private LocationManager locationManager;

    @Before
    public void setUp() {
        // These coordinates are static, so a fix from an earlier test would otherwise carry over;
        // directionsNeedAFixAndAMatch begins with no fix.
        VoiceSearch.latitude = 0;
        VoiceSearch.longitude = 0;
        // Granted for every test; the location-updates test denies it again for its second half.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        locationManager = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(locationManager).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
    }

    private VoiceSearch start() {
        // Idles after setup so callbacks posted during creation have run.
        VoiceSearch activity = Robolectric.buildActivity(VoiceSearch.class).setup().get();
        idle();
        return activity;
    }

    private void fix(double latitude, double longitude) {
        // A fresh GPS fix stamped with the current time, delivered to the listeners registered
        // with the shadow manager.
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(latitude);
        location.setLongitude(longitude);
        location.setTime(System.currentTimeMillis());
        shadowOf(locationManager).simulateLocation(location);
    }

    /** Taps speak, lets the interstitial close, and answers the recognizer with spoken. */
    private Dialog speak(Activity activity, String spoken) {
        // While an interstitial is loaded the click alone starts nothing, so idle is needed before
        // the recognizer request is recorded.
        activity.findViewById(R.id.btnSpeak).performClick();
        idle();
        IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(RecognizerIntent.ACTION_RECOGNIZE_SPEECH, request.intent.getAction());
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK,
                new Intent().putStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS, new ArrayList<>(Arrays.asList(spoken, "other"))));
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void spokenDestinationOpensDirectionsFromTheFix() throws Exception {
        VoiceSearch activity = start();
        fix(51.5, -0.12);
        Dialog dialog = speak(activity, "paris");
        assertEquals("paris", ((TextView) dialog.findViewById(R.id.editText)).getText().toString());

        TestSupport.AnsweringGeocoder.answer(48.85, 2.35);
        dialog.findViewById(R.id.yes).performClick();
        idleUntil(() -> Intent.ACTION_VIEW.equals(shadowOf(activity).peekNextStartedActivity().getAction()));
        Intent maps = shadowOf(activity).getNextStartedActivity();
        // saddr is the fix 51.5,-0.12 and daddr the first geocoder address 48.85,2.35.
        assertEquals("http://maps.google.com/maps?saddr=51.5,-0.12&daddr=48.85,2.35", maps.getDataString());
        assertEquals("com.google.android.maps.MapsActivity", maps.getComponent().getClassName());
        assertFalse(dialog.isShowing());

        // No dismisses and resets the prompt to Speak again.
        speak(activity, "rome").findViewById(R.id.no).performClick();
        assertEquals("Speak again", ((TextView) activity.findViewById(R.id.voiceInput)).getText().toString());
    }

    @Test
    public void directionsNeedAFixAndAMatch() throws Exception {
        VoiceSearch activity = start();
        TestSupport.AnsweringGeocoder.answer(48.85, 2.35);
        // No fix yet: even with a geocoder match, the result is the not-found toast.
        speak(activity, "paris").findViewById(R.id.yes).performClick();
        idleUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("Address Not Found!", ShadowToast.getTextOfLatestToast());

        fix(51.5, -0.12);
        // An empty answer with a fix gives the same toast and starts the recognizer again.
        TestSupport.AnsweringGeocoder.answer();
        // Clears the earlier toast so idleUntil waits for a new one.
        ShadowToast.reset();
        speak(activity, "nowhere").findViewById(R.id.yes).performClick();
        idleUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("Address Not Found!", ShadowToast.getTextOfLatestToast());
        assertEquals(RecognizerIntent.ACTION_RECOGNIZE_SPEECH, shadowOf(activity).getNextStartedActivity().getAction());
    }

    @Test
    public void locationUpdatesNeedPermissionOutliveGpsOffAndEndWithTheScreen() {
        // With GPS off the screen toasts no_wifi_location yet still registers exactly one network
        // listener; destroying the activity must remove every listener.
        shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        ActivityController<VoiceSearch> controller = Robolectric.buildActivity(VoiceSearch.class).setup();
        assertEquals(controller.get().getString(R.string.no_wifi_location), ShadowToast.getTextOfLatestToast());
        assertEquals(1, shadowOf(locationManager).getLocationUpdateListeners(LocationManager.NETWORK_PROVIDER).size());
        controller.destroy();
        assertTrue(shadowOf(locationManager).getLocationUpdateListeners().isEmpty());

        // Without permission, no listener is registered at all.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        shadowOf(locationManager).setProviderEnabled(LocationManager.NETWORK_PROVIDER, false);
        start();
        assertTrue(shadowOf(locationManager).getLocationUpdateListeners().isEmpty());
    }

    @Test
    public void typingListsPlaceSuggestionsAndYesTakesTheField() throws Exception {
        TestSupport.usePlacesServer();
        VoiceSearch activity = start();
        fix(51.5, -0.12);
        Dialog dialog = speak(activity, "tower");
        AutoCompleteTextView field = dialog.findViewById(R.id.editText);
        VoiceSearch.Filter suggestions = (VoiceSearch.Filter) field.getAdapter();
        ((VoiceSearch.Filter.PlaceFilter) suggestions.getFilter()).performFiltering("tower london");
        assertEquals(0, suggestions.getCount());
        field.setText("tower london");
        // The count turns nonzero only after the Places reply has been read and published.
        idleUntil(() -> suggestions.getCount() > 0);
        assertEquals(2, suggestions.getCount());
        assertEquals("Tower Bridge, London, UK", suggestions.getItem(0));
        assertEquals("Tower of London, London, UK", suggestions.getItem(1));

        // Yes uses the field's current text as the single geocoder query and copies it into
        // voiceInput.
        field.setText((String) suggestions.getItem(1));
        TestSupport.AnsweringGeocoder.answer(51.5081, -0.0759);
        dialog.findViewById(R.id.yes).performClick();
        idleUntil(() -> !TestSupport.AnsweringGeocoder.asked.isEmpty());
        assertEquals(Arrays.asList("Tower of London, London, UK"), TestSupport.AnsweringGeocoder.asked);
        assertEquals("Tower of London, London, UK", ((TextView) activity.findViewById(R.id.voiceInput)).getText().toString());
    }

    @Test
    public void speakWaitsForTheInterstitialOnlyWhileOneIsLoaded() {
        VoiceSearch activity = start();
        activity.findViewById(R.id.btnSpeak).performClick();
        // Right after the click nothing has started; only idling lets the interstitial step
        // finish.
        assertNull(shadowOf(activity).getNextStartedActivityForResult());
        idle();
        assertEquals(RecognizerIntent.ACTION_RECOGNIZE_SPEECH, shadowOf(activity).getNextStartedActivityForResult().intent.getAction());

        activity.findViewById(R.id.btnSpeak).performClick();
        // A second tap starts the recognizer at once, without idling.
        assertEquals(RecognizerIntent.ACTION_RECOGNIZE_SPEECH, shadowOf(activity).getNextStartedActivityForResult().intent.getAction());
    }

    @Test
    public void backClosesAnOpenMenuBeforeLeaving() {
        VoiceSearch activity = start();
        View menu = activity.findViewById(R.id.nav_guillotine);
        activity.findViewById(R.id.btnSpeak).performClick();
        idle();
        // Takes the speak request out of the queue, so the later null check sees only what back
        // might start.
        shadowOf(activity).getNextStartedActivityForResult();

        activity.findViewById(R.id.content_hamburger).performClick();
        assertTrue(menu.isShown());
        // The first back only closes the menu: the activity neither finishes nor asks for speech.
        activity.onBackPressed();
        idle();
        assertFalse(menu.isShown());
        assertFalse(activity.isFinishing());
        assertNull(shadowOf(activity).getNextStartedActivityForResult());

        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void eachMenuItemOpensItsFamousPlaceAndClosesTheMenu() {
        // Both screens use the same menu ids, so one loop checks both.
        for (Class<? extends Activity> screen : Arrays.asList(VoiceSearch.class, com.example.novelsolution.live3dmap.voiceStreetView.StreetViewVoice.class)) {
            Activity activity = Robolectric.buildActivity(screen).setup().get();
            NavigationView navigation = activity.findViewById(R.id.nav_guillotine);
            // 17 items, one per entry of ConstantFamousPlaces; item i must send placeindex i and
            // close the menu.
            for (int i = 0; i < 17; i++) {
                activity.findViewById(R.id.content_hamburger).performClick();
                assertTrue(navigation.isShown());
                navigation.getMenu().performIdentifierAction(navigation.getMenu().getItem(i).getItemId(), 0);
                Intent famous = shadowOf(activity).getNextStartedActivity();
                assertEquals(FamousPlacesView.class.getName(), famous.getComponent().getClassName());
                assertEquals(i, famous.getIntExtra("placeindex", -1));
                assertFalse(navigation.isShown());
            }
        }
    }

    @Test
    public void bannerOnlyWithoutAPurchase() {
        assertEquals(View.VISIBLE, start().findViewById(R.id.adView).getVisibility());

        // With a purchase stored, the banner is gone and speak starts the recognizer without
        // idling.
        new AppPurchesPref(RuntimeEnvironment.getApplication()).setItemDetails("paid");
        VoiceSearch activity = start();
        assertEquals(View.GONE, activity.findViewById(R.id.adView).getVisibility());
        activity.findViewById(R.id.btnSpeak).performClick();
        assertEquals(RecognizerIntent.ACTION_RECOGNIZE_SPEECH, shadowOf(activity).getNextStartedActivityForResult().intent.getAction());
    }

    @Test
    public void predictionsParserKeepsWhatItReadAndFailsToNull() throws Exception {
        VoiceSearch activity = start();
        // A closed port makes the request fail, so the result is null.
        TestSupport.usePlacesBody(null);
        assertNull(activity.fetchPlacePredictions("x"));
        // Well-formed JSON without predictions also gives null.
        TestSupport.usePlacesBody("{\"status\":\"REQUEST_DENIED\"}");
        assertNull(activity.fetchPlacePredictions("x"));
        // An entry without a description stops the reading: A is kept, and C after it is not.
        TestSupport.usePlacesBody("{\"predictions\":[{\"description\":\"A\"},{\"id\":1},{\"description\":\"C\"}]}");
        assertEquals(Arrays.asList("A"), activity.fetchPlacePredictions("x"));
    }
}
