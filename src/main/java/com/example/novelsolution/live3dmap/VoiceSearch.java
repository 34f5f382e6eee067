/*
 * Lets the user speak a destination, confirm or edit it in a dialog with place suggestions, and
 * then opens map directions to it from the device's last location fix. A location listener keeps
 * the static latitude and longitude current, and getDataFromAddress geocodes the confirmed text
 * against them on a worker thread. The speak button and the back key set pendingAction and call
 * showInterstitial, which shows a loaded interstitial first and runs the action when it closes, or
 * runs it at once. Banner and interstitial ads are set up only when both stored purchase values
 * are empty. A guillotine side menu lists famous places that open FamousPlacesView with an index.
 */
package com.example.novelsolution.live3dmap;

import android.Manifest;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Bundle;
import android.speech.RecognizerIntent;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.NavigationView;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.Filterable;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.maps.model.LatLng;
import com.yalantis.guillotine.animation.GuillotineAnimation;
import com.yalantis.guillotine.interfaces.GuillotineListener;

import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Also handles item taps from the NavigationView inside the guillotine menu, through
 * onNavigationItemSelected.
 */
public class VoiceSearch extends AppCompatActivity
        implements NavigationView.OnNavigationItemSelectedListener {

    /**
     * Start delay given to the guillotine animation builder in onCreate.
     */
    private static final long RIPPLE_DURATION = 250;

    /**
     * Static, written by Listener on each fix and read by getDataFromAddress; a value of exactly 0
     * is treated there as no fix yet.
     */
    public static double latitude, longitude;
    /**
     * Decides whether the dialog's Yes button geocodes the address or asks for speech again;
     * confirmDialog sets it to true.
     */
    private boolean goToMap = false;
    /**
     * Request code passed to startActivityForResult and matched in onActivityResult to find the
     * recognizer's answer.
     */
    private final int REQ_CODE_SPEECH_INPUT = 100;

    /**
     * Set by the dialog's Yes button on the UI thread, then read by the geocoding thread that
     * getDataFromAddress starts.
     */
    private String searchingAddress = "";

    private TextView voiceInput;
    private TextView speakButton;

    private InterstitialAd mInterstitialAd;
    private AdView mAdView;

    /**
     * 0 means nothing pending, 1 asks for speech input and 2 finishes the activity; it must be set
     * before showInterstitial, because runPendingAction reads it either at once or only after the
     * ad closes.
     */
    int pendingAction = 0;

    /**
     * Kept so onDestroy can unregister the same instance that setLocation registered.
     */
    private Listener locationListener;

    private GuillotineAnimation guillotineAnimation;
    enum GuillotineState {OPENED, CLOSED}
    /**
     * Starts CLOSED to match setClosedOnStart(true) below, and is kept in step by
     * guillotineListener; onBackPressed reads it.
     */
    GuillotineState guillotineState = GuillotineState.CLOSED;

    private GuillotineListener guillotineListener = new GuillotineListener(){
        @Override
        public void onGuillotineOpened() {
            guillotineState = GuillotineState.OPENED;
        }

        @Override
        public void onGuillotineClosed() {
            guillotineState = GuillotineState.CLOSED;
        }
    };

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_voice_navigation);

        AppPurchesPref appPurchesPref = new AppPurchesPref(getApplicationContext());
        // When either purchase value is non-empty, mAdView and mInterstitialAd stay null, which is
        // why onPause, onResume, onDestroy and showInterstitial each check for null.
        if(appPurchesPref.getItemDetail().equals("") && appPurchesPref.getProductId().equals("")){
            mAdView = findViewById(com.funkyapps.voicestreetview.R.id.adView);
            AdRequest adRequest = new AdRequest.Builder().build();
            mAdView.loadAd(adRequest);
            // The banner is made visible only once an ad has actually loaded.
            mAdView.setAdListener(new AdListener(){
                @Override
                public void onAdLoaded(){
                    mAdView.setVisibility(View.VISIBLE);
                }
            });

            mInterstitialAd = new InterstitialAd(this);
            mInterstitialAd.setAdUnitId(getString(R.string.interstitial_full_screen));
            AdRequest adRequestForInterstitial = new AdRequest.Builder().build();
            mInterstitialAd.loadAd(adRequestForInterstitial);
            // Closing the interstitial resumes whatever the user asked for before it appeared, so
            // a tap or a back press is not lost behind the ad.
            mInterstitialAd.setAdListener(new AdListener(){
                @Override
                public void onAdClosed(){
                    super.onAdClosed();
                    runPendingAction();
                }
            });
        }

        // Starts location updates as early as possible so a fix is likely to exist by the time an
        // address is confirmed.
        setLocation();

        voiceInput = findViewById(R.id.voiceInput);
        speakButton = findViewById(R.id.btnSpeak);

        speakButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Records the request first, because showInterstitial may defer it until the ad is
                // dismissed.
                pendingAction = 1;
                showInterstitial();
            }
        });

        // The menu is inflated without a parent and added over the root layout, so the guillotine
        // animation can slide it above the content.
        View guillotineMenu = LayoutInflater.from(this).inflate(R.layout.guillotine, null);
        FrameLayout root = findViewById(R.id.root);
        root.addView(guillotineMenu);
        NavigationView navguillotine = findViewById(R.id.nav_guillotine);
        navguillotine.setNavigationItemSelectedListener(this);

        Toolbar toolbar = findViewById(com.google.android.gms.R.id.toolbar);
        try{
            setSupportActionBar(toolbar);
            getSupportActionBar().setTitle(null);
        }catch(Exception e){}

        View contentHamburger = findViewById(R.id.content_hamburger);
        View guillotineHamburger = guillotineMenu.findViewById(R.id.guillotine_hamburger);
        // The content hamburger opens the menu and the one inside the menu closes it; the listener
        // reports both transitions into guillotineState.
        guillotineAnimation = new GuillotineAnimation.GuillotineBuilder(guillotineMenu, guillotineHamburger, contentHamburger)
                .setStartDelay(RIPPLE_DURATION).setActionBarViewForAnimation(toolbar)
                .setClosedOnStart(true).setGuillotineListener(guillotineListener).build();
    }

    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
        int id = item.getItemId();

        // Each item maps to a fixed placeindex from 0 to 16 that FamousPlacesView reads; an id not
        // listed starts nothing, but the menu still closes.
        if(id == R.id.nav_taj_mahal) startActivity(new Intent(this, FamousPlacesView.class).putExtra("placeindex", 0));
        else if(id == R.id.nav_christ_the_redeemer) startActivity(new Intent(this, FamousPlacesView.class).putExtra("placeindex", 1));
        else if(id == R.id.nav_machu_picchu) startActivity(new Intent(this, FamousPlacesView.class).putExtra("placeindex", 2));
        else if(id == R.id.nav_chichen_itza) startActivity(new Intent(this, FamousPlacesView.class).putExtra("placeindex", 3));
        else if(id == R.id.nav_the_colosseum) startActivity(new Intent(this, FamousPlacesView.class).putExtra("placeindex", 4));
        else if(id == R.id.nav_petra) startActivity(new Intent(this, FamousPlacesView.class).putExtra("placeindex", 5));
        else if(id == R.id.nav_great_wall) startActivity(new Intent(this, FamousPlacesView.class).putExtra("placeindex", 6));
        else if(id == R.id.nav_statue_liberty) startActivity(new Intent(this, FamousPlacesView.class).putExtra("placeindex", 7));
        else if(id == R.id.nav_tower_london) startActivity(new Intent(this, FamousPlacesView.class).putExtra("placeindex", 8));
        else if(id == R.id.nav_kaaba) startActivity(new Intent(this, FamousPlacesView.class).putExtra("placeindex", 9));
        else if(id == R.id.nav_siena) startActivity(new Intent(this, FamousPlacesView.class).putExtra("placeindex", 10));
        else if(id == R.id.nav_north_deparis) startActivity(new Intent(this, FamousPlacesView.class).putExtra("placeindex", 11));
        else if(id == R.id.nav_ming_tombs) startActivity(new Intent(this, FamousPlacesView.class).putExtra("placeindex", 12));
        else if(id == R.id.nav_burj_khalifa) startActivity(new Intent(this, FamousPlacesView.class).putExtra("placeindex", 13));
        else if(id == R.id.nav_london_eye) startActivity(new Intent(this, FamousPlacesView.class).putExtra("placeindex", 14));
        else if(id == R.id.nav_van_gone_museum) startActivity(new Intent(this, FamousPlacesView.class).putExtra("placeindex", 15));
        else if(id == R.id.nav_tower_bridge) startActivity(new Intent(this, FamousPlacesView.class).putExtra("placeindex", 16));

        guillotineAnimation.close();

        return true;
    }

    /**
     * Geocodes searchingAddress, keeping the first of at most 5 matches, and opens directions from
     * the last known fix to it. The lookup may wait on the network, so it runs on a worker thread
     * and its answer is handled back on the UI thread. An IOException or no match leaves
     * endingLatLong null, which ends in the toast. Either start coordinate being exactly 0 counts
     * as no fix yet.
     */
    private void getDataFromAddress(){
        // The start point is captured on the UI thread before the worker starts, so a fix that
        // arrives during the lookup does not change this trip.
        LatLng startingLatLong = new LatLng(latitude, longitude);
        Geocoder coder = new Geocoder(this);
        new Thread(() -> {
            LatLng match = null;
            List<Address> address;

            try {
                // Asks for up to 5 candidates but keeps only the first; an empty list leaves match
                // null, just like an IOException does.
                address = coder.getFromLocationName(searchingAddress, 5);
                if (address.size()>0) {
                    Address location = address.get(0);

                    match = new LatLng(location.getLatitude(), location.getLongitude());
                }
            } catch (IOException e) {

            }
            // Copied into a final local so the UI-thread lambda can capture it.
            LatLng endingLatLong = match;
            runOnUiThread(() -> {
                // For example, with latitude 0 because no fix has arrived, the toast appears even
                // when the address was found.
                if(startingLatLong.latitude != 0 && startingLatLong.longitude != 0 && endingLatLong != null) {
                    // Builds a directions URL such as saddr=51.5,-0.12&daddr=48.85,2.35 from the
                    // two points' decimal degrees.
                    String naviAddress = "http://maps.google.com/maps?saddr=" + startingLatLong.latitude + ","
                            + startingLatLong.longitude + "&daddr=" + endingLatLong.latitude + "," +
                            endingLatLong.longitude;
                    Intent intent = new Intent(Intent.ACTION_VIEW,
                            Uri.parse(naviAddress));
                    // The component is set explicitly, so the intent goes straight to the Maps
                    // app's activity instead of any handler for the URL.
                    intent.setClassName("com.google.android.apps.maps",
                            "com.google.android.maps.MapsActivity");
                    startActivity(intent);
                } else
                    Toast.makeText(VoiceSearch.this, "Address Not Found!", Toast.LENGTH_SHORT).show();
            });
        }).start();
    }

    /**
     * Free-form recognition in the device's default locale. Without a recognizer the user is told
     * so by a toast.
     */
    private void askSpeechInput() {
        Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
        intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL,
                RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
        intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE, Locale.getDefault());
        intent.putExtra(RecognizerIntent.EXTRA_PROMPT,
                "Your Destination");
        try {
            // The recognizer's answer comes back through onActivityResult with
            // REQ_CODE_SPEECH_INPUT.
            startActivityForResult(intent, REQ_CODE_SPEECH_INPUT);
        } catch (ActivityNotFoundException a) {
            Toast.makeText(VoiceSearch.this, "Speech input is not supported", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case REQ_CODE_SPEECH_INPUT: {
                // A cancelled recognition or a missing result intent does nothing, leaving the
                // screen as it was.
                if (resultCode == RESULT_OK && null != data) {
                    ArrayList<String> result = data
                            .getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);

                    // Index 0 is the recognizer's first candidate; it is shown in the dialog so
                    // the user can correct it before any lookup.
                    confirmDialog(result.get(0));
                    goToMap = true;
                }
                break;
            }

        }
    }

    private void confirmDialog(final String text){
        // Set before the buttons are wired, so the Yes handler here sees it as true.
        goToMap = true;
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(VoiceSearch.this);
        LayoutInflater inflater = getLayoutInflater();
        final View dialogView = inflater.inflate(R.layout.dialog, null);
        dialogBuilder.setView(dialogView);
        final AlertDialog alertDialog = dialogBuilder.create();
        // Not cancelable, so only Yes or No can dismiss the dialog.
        alertDialog.setCancelable(false);

        Button yes = dialogView.findViewById(R.id.yes);
        Button no = dialogView.findViewById(R.id.no);
        AutoCompleteTextView editText = dialogView.findViewById(R.id.editText);
        editText.setText(text);
        // The adapter below supplies place suggestions as the user edits the recognized text.
        editText.setAdapter(new Filter(VoiceSearch.this, VoiceSearch.this, R.layout.adp_auto_complete));

        yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Stores the field's text, as edited or picked from the suggestions.
                searchingAddress = editText.getText().toString();
                voiceInput.setText(searchingAddress);
                // Only the label changes; the button's click still sets pendingAction to 1 and
                // asks for speech.
                speakButton.setText("Go to map");
                alertDialog.dismiss();
                if(goToMap)
                    getDataFromAddress();
                else
                    askSpeechInput();
            }
        });

        no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // searchingAddress is left as it was, so no lookup runs.
                voiceInput.setText("Speak again");
                alertDialog.dismiss();
            }
        });

        alertDialog.show();
    }

    /**
     * Autocomplete adapter whose rows come from arrayList, which only publishResults replaces;
     * getCount and getItem read it, and getFilter supplies the PlaceFilter that fetches new rows.
     */
    class Filter extends ArrayAdapter implements Filterable {

        /**
         * Null until the first filtering pass publishes, and null again after a pass with no
         * results object.
         */
        private ArrayList arrayList;
        /**
         * The activity whose fetchPlacePredictions the filter calls.
         */
        VoiceSearch voiceSearch;

        public Filter(VoiceSearch activity, Context context, int textViewResourceId) {
            super(context, textViewResourceId);
            this.voiceSearch = activity;
        }

        class PlaceFilter extends android.widget.Filter {

            /**
             * The adapter whose list publishResults replaces and whose observers it notifies.
             */
            Filter filter;

            PlaceFilter(Filter filter) {
                this.filter = filter;
            }

            /**
             * Filter runs this on a worker thread, which is why the blocking network call in
             * fetchPlacePredictions can be made here. A null constraint returns a count of 0. The
             * predictions go only into the results, for publishResults to hand to the adapter.
             */
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                FilterResults filterResults = new FilterResults();
                if (constraint != null) {
                    ArrayList predictions = voiceSearch
                            .fetchPlacePredictions(constraint.toString());
                    filterResults.values = predictions;
                    filterResults.count = predictions != null ? predictions.size() : 0;
                }
                return filterResults;
            }

            @Override
            protected void publishResults(CharSequence contraint,
                                          FilterResults results) {
                // Runs on the UI thread, so the list the dropdown reads is replaced only here. A count
                // of 0, including a failed fetch, invalidates the data so the dropdown is hidden.
                filter.arrayList = results != null ? (ArrayList) results.values : null;
                if (results != null && results.count > 0) {
                    filter.notifyDataSetChanged();
                } else {
                    filter.notifyDataSetInvalidated();
                }

            }
        }

        /**
         * Position must be below getCount; returns the prediction's description string.
         */
        public String getPlaceName(int position) {
            return arrayList.get(position).toString();
        }

        /**
         * Returns 0 while the list is null, so the dropdown shows no rows before or after a failed
         * fetch.
         */
        public int getCount() {
            return arrayList != null ? arrayList.size() : 0;
        }

        @Override
        public android.widget.Filter getFilter() {
            // A new PlaceFilter is created on each call, each bound to this adapter.
            return new PlaceFilter(this);
        }

        /**
         * Returns the description string, which the text field uses as the text it inserts when a
         * suggestion is picked.
         */
        public Object getItem(int pos) {
            return getPlaceName(pos);
        }
    }

    /**
     * Sends the input to the place autocomplete endpoint, reads the whole JSON reply and returns
     * each prediction's description string. Returns null on a bad URL, an I/O error or a reply
     * without a predictions array. It blocks on the network, so it is called from
     * PlaceFilter.performFiltering on the filter's worker thread.
     */
    public ArrayList fetchPlacePredictions(String input) {

        URL url;
        HttpURLConnection urlConnection = null;
        StringBuilder jsonResults = new StringBuilder();
        try {

            // The base URL can be replaced through the places.autocomplete.url system property;
            // otherwise the public endpoint is used.
            StringBuilder urlString = new StringBuilder(
                    System.getProperty("places.autocomplete.url", "https://maps.googleapis.com/maps/api/place/autocomplete/json"));
            urlString.append("?key=YOUR_PLACES_API_KEY");
            // The input is URL-encoded, so for example "new york" is sent as new+york.
            urlString.append("&input=" + URLEncoder.encode(input, "utf8"));

            url = new URL(urlString.toString());

            urlConnection = (HttpURLConnection) url
                    .openConnection();
            InputStreamReader in = new InputStreamReader(
                    urlConnection.getInputStream());
            int read;
            char[] buff = new char[1024];
            // Reads the body in 1024-character chunks until the reader reports -1 at end of
            // stream.
            while ((read = in.read(buff)) != -1) {
                jsonResults.append(buff, 0, read);
            }
        } catch (MalformedURLException e) {
            return null;
        } catch (IOException e) {
            return null;
        } finally {
            // The connection is released in finally, on success and on both failure paths.
            if (null != urlConnection) {
                urlConnection.disconnect();
            }
        }
        JSONArray predsJsonArray;
        try {
            JSONObject jsonObj = new JSONObject(jsonResults.toString());
            // A reply without a predictions array throws JSONException, which turns into a null
            // return.
            predsJsonArray = jsonObj.getJSONArray("predictions");
        } catch (JSONException e) {
            return null;
        }
        ArrayList resultList = new ArrayList(predsJsonArray.length());
        for (int i = 0; i < predsJsonArray.length(); i++) {
            try {
                // Each description is also printed to standard output, followed by a separator
                // line.
                System.out.println(predsJsonArray.getJSONObject(i)
                        .getString("description"));
                System.out
                        .println("============================================================");
                resultList.add(predsJsonArray.getJSONObject(i).getString(
                        "description"));
            } catch (JSONException e) {
                // a malformed prediction ends the list with what was read so far
                return resultList;
            }
        }
        return resultList;
    }

    @Override
    public void onPause() {
        // Pauses the banner before the activity pauses; mAdView is null when ads were not set up.
        if (mAdView != null)
            mAdView.pause();
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mAdView != null)
            mAdView.resume();
    }

    /**
     * Back never calls super. The activity ends only through finish() in runPendingAction, possibly
     * after an interstitial has been shown. Closing the open menu does only that.
     */
    @Override
    public void onBackPressed(){
        if(guillotineState == GuillotineState.OPENED)
            guillotineAnimation.close();
        else{
            // Back with the menu closed asks to finish, which may first show the interstitial.
            pendingAction = 2;
            showInterstitial();
        }
    }

    @Override
    public void onDestroy(){
        if(mAdView != null)
            mAdView.destroy();
        ((LocationManager) getSystemService(Context.LOCATION_SERVICE)).removeUpdates(locationListener);
        super.onDestroy();
    }

    /**
     * With a location permission, registers the listener with the network provider and then with
     * GPS. When GPS is off, only the network registration stays and the user is told. onDestroy
     * removes both.
     */
    private void setLocation() {
        locationListener = new Listener();
        LocationManager lm = (LocationManager) getSystemService(Context.LOCATION_SERVICE);

        if (ActivityCompat.checkSelfPermission(VoiceSearch.this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
                || ActivityCompat.checkSelfPermission(VoiceSearch.this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            // Updates arrive at most every 5000 ms and only after a move of at least 10 metres.
            lm.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 5 * 1000, 10, locationListener);
            if (lm.isProviderEnabled(LocationManager.GPS_PROVIDER))
                lm.requestLocationUpdates(LocationManager.GPS_PROVIDER, 5 * 1000, 10, locationListener);
            else {
                Toast.makeText(VoiceSearch.this, getString(R.string.no_wifi_location), Toast.LENGTH_SHORT).show();
            }
        }
    }

    private void showInterstitial(){
        // Shows the ad only when it has loaded; otherwise the pending action runs immediately, so
        // speaking or leaving never waits on an ad.
        if(mInterstitialAd != null && mInterstitialAd.isLoaded())
            mInterstitialAd.show();
        else
            runPendingAction();
    }

    private void runPendingAction(){
        // A pendingAction of 0 matches no case, so nothing runs.
        switch (pendingAction){
            case 1:
                askSpeechInput();
                break;
            case 2:
                finish();
                break;
        }
    }

    /**
     * Copies each fix into the static coordinates; the provider and status callbacks do nothing.
     */
    private class Listener implements LocationListener {

        public void onLocationChanged(Location location) {
            // Both providers feed this listener, so whichever one reported last sets the
            // coordinates.
            latitude = location.getLatitude();
            longitude = location.getLongitude();
        }

        public void onProviderDisabled(String provider) {

        }

        public void onProviderEnabled(String provider) {

        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {

        }
    }
}
