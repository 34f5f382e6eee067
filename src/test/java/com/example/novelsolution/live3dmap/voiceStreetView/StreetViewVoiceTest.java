/*
 * Tests StreetViewVoice. The mic button requests speech recognition, and the recognised phrase
 * goes to a places predictions service that TestSupport replaces. The returned descriptions fill a
 * RecyclerView whose rows open StreetViewActivity with the chosen text as searchKeyStreet. The
 * parser test feeds bodies directly through RetriveData. The ad test checks that Back waits for
 * the interstitial's close callback unless the remove_ads product is stored.
 */
package com.example.novelsolution.live3dmap.voiceStreetView;

import static com.example.novelsolution.live3dmap.TestSupport.idle;
import static com.example.novelsolution.live3dmap.TestSupport.idleUntil;
import static com.example.novelsolution.live3dmap.TestSupport.rows;
import static com.example.novelsolution.live3dmap.TestSupport.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.speech.RecognizerIntent;
import android.support.v7.widget.RecyclerView;

import com.example.novelsolution.live3dmap.AppPurchesPref;
import com.example.novelsolution.live3dmap.R;
import com.example.novelsolution.live3dmap.TestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;

/** Voice street-view search, its predictions parser, and its ads. */
@RunWith(RobolectricTestRunner.class)
public class StreetViewVoiceTest {

    @Test
    public void spokenPlaceListsMatchesThatOpenTheExplorer() throws Exception {
        TestSupport.usePlacesServer();
        StreetViewVoice activity = Robolectric.buildActivity(StreetViewVoice.class).setup().get();
        activity.findViewById(R.id.street_btn_mic).performClick();
        IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(RecognizerIntent.ACTION_RECOGNIZE_SPEECH, request.intent.getAction());
        // Recognition is requested with up to five results.
        assertEquals(5, request.intent.getIntExtra(RecognizerIntent.EXTRA_MAX_RESULTS, 0));
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK,
                new Intent().putStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS, new ArrayList<>(Arrays.asList("tower london", "other"))));
        RecyclerView list = activity.findViewById(R.id.rv_match_list);
        // The lookup finishes asynchronously, so the test waits until rows appear rather than
        // idling once.
        idleUntil(() -> rows(list).size() > 0);
        assertEquals(Arrays.asList("Tower Bridge, London, UK", "Tower of London, London, UK"), texts(rows(list), 0));

        // Tapping the second row passes that row's full description, not the spoken phrase, as the
        // search key.
        rows(list).get(1).performClick();
        Intent explorer = shadowOf(activity).getNextStartedActivity();
        assertEquals(StreetViewActivity.class.getName(), explorer.getComponent().getClassName());
        assertEquals("Tower of London, London, UK", explorer.getStringExtra("searchKeyStreet"));

        activity.findViewById(R.id.street_btn_mic).performClick();
        // A cancelled recognition with no data shows a retry toast instead of searching; the
        // expected text includes its double space.
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
        assertEquals("Didn't catch that. Try  again", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void predictionsParserKeepsWhatItReadAndFailsToTheOldList() throws Exception {
        StreetViewVoice activity = Robolectric.buildActivity(StreetViewVoice.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.rv_match_list);
        // In the first body the second entry has no description, so parsing stops there: A is kept
        // and C is never added. The denied status and the null body then fail and leave the list
        // as A.
        String[] bodies = {"{\"predictions\":[{\"description\":\"A\"},{\"id\":1},{\"description\":\"C\"}]}", "{\"status\":\"REQUEST_DENIED\"}", null};
        for (String body : bodies) {
            TestSupport.usePlacesBody(body);
            // get() waits for the background work to finish, and idle() then lets its result reach
            // the adapter on the main thread.
            new StreetViewVoice.RetriveData(activity.getMAdapter()).execute("x").get();
            idle();
            assertEquals(Collections.singletonList("A"), texts(rows(list), 0));
        }
        // With the null body still in place, getValues returns null.
        assertNull(activity.getValues("x"));
    }

    @Test
    public void interstitialBeforeBackUnlessPurchased() {
        StreetViewVoice activity = Robolectric.buildActivity(StreetViewVoice.class).setup().get();
        // An interstitial is created only while ads have not been removed.
        assertNotNull(activity.getMInterstitialAd());
        // Back shows the interstitial and returns without finishing; the activity finishes once
        // idle() runs the posted onAdClosed.
        activity.onBackPressed();
        assertFalse(activity.isFinishing());
        idle();
        assertTrue(activity.isFinishing());

        // Storing the remove_ads product id makes the next activity create no interstitial, so
        // Back finishes at once.
        new AppPurchesPref(RuntimeEnvironment.getApplication()).setProductId("remove_ads");
        activity = Robolectric.buildActivity(StreetViewVoice.class).setup().get();
        assertNull(activity.getMInterstitialAd());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }
}
