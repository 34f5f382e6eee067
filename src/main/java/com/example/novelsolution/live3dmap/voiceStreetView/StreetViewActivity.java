/*
 * Shows a Street View panorama above a smaller Google map and keeps both aimed at one chosen
 * location. onCreate picks the start point: a restored location, a random famous place, or a
 * geocoded address passed in the intent. mapSet records that point in latLngToBeUsed and
 * bearingToBeUsed and moves whichever of the map and panorama already exists; the two async ready
 * callbacks then apply the same recorded values, so the result does not depend on which view
 * finishes loading first. Map taps, place picker results and the shuffle menu all go through
 * mapSet, while moves inside the panorama redraw the map marker. The fullscreen, search and
 * shuffle actions may first show an interstitial ad and resume when it closes.
 */
package com.example.novelsolution.live3dmap.voiceStreetView;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.location.Address;
import android.location.Geocoder;
import android.os.Bundle;
import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.example.novelsolution.live3dmap.ConstantFamousPlaces;
import com.example.novelsolution.live3dmap.MyLocation;
import com.example.novelsolution.live3dmap.R;
import com.example.novelsolution.live3dmap.utils.MapUtils;
import com.example.novelsolution.live3dmap.utils.TinyDB;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.location.places.Place;
import com.google.android.gms.location.places.ui.PlacePicker;
import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapFragment;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.OnStreetViewPanoramaReadyCallback;
import com.google.android.gms.maps.StreetViewPanorama;
import com.google.android.gms.maps.StreetViewPanoramaFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MapStyleOptions;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.StreetViewPanoramaCamera;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * Acts as its own callback for both getMapAsync and getStreetViewPanoramaAsync, so the map and
 * panorama references arrive in onMapReady and onStreetViewPanoramaReady on this instance.
 */
public class StreetViewActivity extends AppCompatActivity implements OnStreetViewPanoramaReadyCallback,
        OnMapReadyCallback {

    /**
     * TinyDB key for the premium flag. The click handlers read it again on each click, so a change
     * is seen without recreating the activity; while it is true, no interstitial is shown and the
     * banner stays hidden.
     */
    public static final String IS_PREMIUM = "is_premium";
    static final String SKU_PREMIUM = "remove_ads";
    static final int RC_REQUEST = 10001;
    private static final int REQUEST_CODE_PERMISSION = 2;
    private static final long RIPPLE_DURATION = 250;
    /**
     * Read once in onCreate; the ad checks read TinyDB directly rather than this field.
     */
    boolean mIsPremium = false;
    String[] mPermission = {Manifest.permission.ACCESS_FINE_LOCATION

    };
    GuillotineState guillotineState = GuillotineState.CLOSED;
    StreetViewPanorama mStreetViewPanorama;
    /**
     * Request code passed to the place picker and matched in onActivityResult.
     */
    private int REQUEST_PLACE_PICKER = 1691;
    private InterstitialAd mInterstitialAd;
    /**
     * True while the map's layout weight is 0, so the panorama fills the screen; onFullScreen
     * flips it.
     */
    private Boolean fullScreen;
    /**
     * Records which action an interstitial interrupted so that onAdClosed can run it after the ad
     * is dismissed.
     */
    private ClickType clickType = null;
    private View mapFrag;
    /**
     * True while the map has weight 4, false at weight 2 or 0; the arrow button toggles it and
     * fullscreen clears it.
     */
    private Boolean halfMap;
    private int counter = 0;
    private MyLocation currentLocation;
    private String CURRENT_LOCATION = "current_location";
    /**
     * Zoom level used whenever the map camera follows a new location.
     */
    private float MAP_ZOOM_VALUE = 16;
    private GoogleMap mMap;
    private Marker marker;
    /**
     * Last location passed to mapSet; it stays null until the first mapSet call, and both ready
     * callbacks check for that before moving their view.
     */
    private LatLng latLngToBeUsed;
    private int bearingToBeUsed;
    private ArrayList<MyLocation> allLocations;
    private ImageButton fullscreenButton;
    private ImageButton mapArrow;
    /**
     * Address text from the "searchKeyStreet" intent extra; left empty, the activity starts at a
     * restored or random place instead of geocoding.
     */
    String searchKeyStreet = "";
    private AdView mAdView;


    /**
     * Builds an interstitial and starts loading it at once. When the ad closes, mInterstitialAd is
     * replaced with a freshly loading one so the next click can show another ad, and the action
     * saved in clickType is then carried out.
     */
    private InterstitialAd newInterstitialAd() {
        InterstitialAd interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(getString(R.string.interstitial_full_screen));
        interstitialAd.loadAd(new AdRequest.Builder().build());

        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                mInterstitialAd = newInterstitialAd();

                // Continue with the action that was interrupted by the ad
                switch (clickType) {
                    case SHUFFLE:
                        openRandomPlace();
                        break;
                    case SEARCH:
                        MapUtils.openPlacePickerActivity(StreetViewActivity.this, REQUEST_PLACE_PICKER);
                        break;
                    case FULLSCREEN:
                        onFullScreen();
                        break;
                    default:
                        break;
                }
            }
        });
        return interstitialAd;

    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        Log.e(getLocalClassName(), "onConfigurationChanged" + newConfig.toString());

    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saves the current place so that a recreated activity, for example after rotation,
        // reopens the same location instead of drawing a new random one.
        outState.putParcelable(CURRENT_LOCATION, currentLocation);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // The restored location is kept below when no search key is given, instead of drawing a
        // random place.
        if (savedInstanceState != null) {
            currentLocation = savedInstanceState.getParcelable(CURRENT_LOCATION);
        }

        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            if (extras.containsKey("searchKeyStreet")) {
                searchKeyStreet = extras.getString("searchKeyStreet");
            }

        }


        // Start in the split layout; the arrow and fullscreen icons set below match these two
        // flags.
        fullScreen = false;
        halfMap = true;

        super.onCreate(savedInstanceState);
        setContentView(R.layout.contant_main);
        initInapp();

        mIsPremium = TinyDB.getInstance(this).getBoolean(IS_PREMIUM);
        // Pool for random picks. Every pick calls nextInt(size), which throws if the list is
        // empty.
        allLocations = ConstantFamousPlaces.Companion.getAllLocations();
        mInterstitialAd = newInterstitialAd();
        Toolbar toolbar = findViewById(R.id.toolbar);
        // Any failure while installing the toolbar is ignored and the activity carries on without
        // it.
        try {
            setSupportActionBar(toolbar);
            getSupportActionBar().setTitle(null);
        } catch (Exception e) {
        }
        // The permission request is asynchronous; onCreate continues without waiting for the
        // user's answer.
        try {
            if (ActivityCompat.checkSelfPermission(StreetViewActivity.this, Manifest.permission.ACCESS_FINE_LOCATION)
                    != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(StreetViewActivity.this, mPermission, REQUEST_CODE_PERMISSION);

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        mapFrag = findViewById(R.id.frag_map);
        mapArrow = findViewById(R.id.up_the_map);
        fullscreenButton = findViewById(R.id.full_screen);
        fullscreenButton.setImageResource(R.mipmap.ic_fullscreen);
        // When an ad is loaded and the user is not premium, the ad is shown and clickType makes
        // onAdClosed call onFullScreen afterwards; otherwise fullscreen is toggled at once.
        fullscreenButton.setOnClickListener(v -> {
            if (mInterstitialAd.isLoaded() && !TinyDB.getInstance(StreetViewActivity.this).getBoolean(IS_PREMIUM)) {
                mInterstitialAd.show();
                clickType = ClickType.FULLSCREEN;
            } else {
                onFullScreen();
            }
        });

        mapArrow.setImageResource(R.mipmap.ic_arrow_down);

        // Switches the map between weight 4 (half) and weight 2 (reduced), updating halfMap and
        // the arrow icon to match.
        mapArrow.setOnClickListener(v -> {
            LinearLayout.LayoutParams param;
            if (halfMap) {
                param = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 2);
                mapFrag.setLayoutParams(param);
                halfMap = false;
                mapArrow.setImageResource(R.mipmap.ic_arrow_up);
            } else {
                param = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 4);
                mapFrag.setLayoutParams(param);
                halfMap = true;
                mapArrow.setImageResource(R.mipmap.ic_arrow_down);

            }
        });

        // Both fragments load asynchronously, so their ready callbacks can come in either order
        // and even after mapSet has already run below.
        MapFragment mapFragment = (MapFragment) getFragmentManager().findFragmentById(R.id.map);
        mapFragment.getMapAsync(this);

        StreetViewPanoramaFragment streetViewPanoramaFragment = (StreetViewPanoramaFragment)
                getFragmentManager().findFragmentById(R.id.fragment_main);
        streetViewPanoramaFragment.getStreetViewPanoramaAsync(StreetViewActivity.this);

        // Without a search key, the restored place is reused or a random one is chosen, for
        // example nextInt(10) gives an index from 0 to 9 when the pool holds ten places, and it is
        // applied at once. With a key, latLngToBeUsed stays null until the background lookup
        // answers.
        if (searchKeyStreet.equals("")) {
            currentLocation = currentLocation != null ? currentLocation :
                    allLocations.get(new Random().nextInt(allLocations.size()));
            mapSet(currentLocation);
        } else {
            getLocationFromAddress(searchKeyStreet);
        }

        // The banner starts loading but stays hidden; onAdLoaded shows it only for users who are
        // not premium.
        mAdView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
        mAdView.setVisibility(View.GONE);
        mAdView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                // Code to be executed when an ad finishes loading.
                if (!TinyDB.getInstance(StreetViewActivity.this).getBoolean(IS_PREMIUM)) {
                    mAdView.setVisibility(View.VISIBLE);
                }

            }

        });

    }

    /**
     * The lookup may wait on the network, so it runs on a worker thread and the views are moved
     * back on the UI thread.
     */
    public void getLocationFromAddress(String strAddress) {

        Geocoder coder = new Geocoder(this);

        new Thread(() -> {
            List<Address> address;

            try {
                // Up to five matches are requested but only the first is used, and the resulting
                // location gets bearing 0.
                address = coder.getFromLocationName(strAddress, 5);
                runOnUiThread(() -> {
                    if (address != null && address.size() > 0) {
                        Address location = address.get(0);

                        currentLocation = new MyLocation(
                                new LatLng(location.getLatitude(), location.getLongitude()),
                                strAddress,
                                0
                        );
                        mapSet(currentLocation);
                    } else {
                        Toast.makeText(this, "No street view found for this location", Toast.LENGTH_LONG).show();
                        currentLocation = currentLocation != null ? currentLocation :
                                allLocations.get(new Random().nextInt(allLocations.size()));
                        mapSet(currentLocation);
                    }
                });
            } catch (Exception ex) {
                runOnUiThread(() -> {
                    currentLocation = currentLocation != null ? currentLocation :
                            allLocations.get(new Random().nextInt(allLocations.size()));
                    mapSet(currentLocation);
                    Toast.makeText(this, "No street view found for this location", Toast.LENGTH_LONG).show();
                });
            }
        }).start();
    }


    private void initInapp() {
    }

    /**
     * A tap outside fullscreen first tries to open the panorama's position through
     * MapUtils.openStreetView; that call is made only when the panorama exists and has a location,
     * because of the short-circuit. If it returns false, fullScreen is still false, so the last
     * branch expands the panorama in place instead.
     */
    private void onFullScreen() {
        if (mStreetViewPanorama != null && mStreetViewPanorama.getLocation() != null
                && !fullScreen && MapUtils.openStreetView(this,
                mStreetViewPanorama.getLocation().position.latitude,
                mStreetViewPanorama.getLocation().position.longitude)
        ) {
            // Street view was opened externally; the layout stays unchanged
        } else if (fullScreen) {
            // Leaving fullscreen restores weight 2, not 4, which matches the halfMap false set on
            // entry.
            LinearLayout.LayoutParams param;
            param = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 2);
            mapFrag.setLayoutParams(param);
            fullScreen = false;
            fullscreenButton.setImageResource(R.mipmap.ic_fullscreen);

        } else {
            // Weight 0 hides the map. halfMap and the arrow icon are set to the reduced state so
            // that the next arrow tap restores weight 4.
            LinearLayout.LayoutParams param;
            param = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 0);
            mapFrag.setLayoutParams(param);
            fullScreen = true;
            halfMap = false;
            mapArrow.setImageResource(R.mipmap.ic_arrow_up);
            fullscreenButton.setImageResource(R.mipmap.ic_fullscreen_exit);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        Log.e("Req Code", "" + requestCode);
        if (requestCode == REQUEST_CODE_PERMISSION) {
            if (grantResults.length == 1 && grantResults[0] == PackageManager.PERMISSION_DENIED) {
            }
        }
    }

    /**
     * Stores the target before the null checks so that a map or panorama that becomes ready later
     * still opens here. currentLocation is not changed, so onSaveInstanceState keeps the place
     * that onCreate or the geocoder set.
     */
    private void mapSet(MyLocation myLocation) {

        latLngToBeUsed = myLocation.mLatLng;
        bearingToBeUsed = myLocation.mBearing;
        if(mMap != null) {

            // Only one marker is kept: the previous one is removed before the new one is added.
            if (marker != null)
                marker.remove();

            marker = mMap.addMarker(new MarkerOptions()
                    .icon(BitmapDescriptorFactory.fromBitmap(convertDrawableResToBitmap(R.drawable.ic_marker_current, 50, 50)))
                    .title("You are here")
                    .position(latLngToBeUsed));


         CameraUpdate camera = CameraUpdateFactory.newLatLngZoom(
                 latLngToBeUsed,
                 MAP_ZOOM_VALUE);
         mMap.animateCamera(camera);
        }
       // The panorama jumps to the position and then turns to the stored bearing over 1000 ms.
       if (mStreetViewPanorama != null) {
            mStreetViewPanorama.setPosition(latLngToBeUsed);
            StreetViewPanoramaCamera camera = new StreetViewPanoramaCamera.Builder()
                    .bearing(bearingToBeUsed)
                    .build();
            mStreetViewPanorama.animateTo(camera, 1000);
        }

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main_menu, menu);
        return true;
    }

    /**
     * Both items show an ad first when one is loaded and the user is not premium, saving clickType
     * so that onAdClosed opens the picker or a random place afterwards. The method returns false
     * for every item.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.place_picker:
                if (mInterstitialAd.isLoaded() && !TinyDB.getInstance(this).getBoolean(IS_PREMIUM)) {
                     clickType = ClickType.SEARCH;
                    mInterstitialAd.show();
                }else {
                    MapUtils.openPlacePickerActivity(this, REQUEST_PLACE_PICKER);

                }

                break;

            case R.id.random_place:
                if (mInterstitialAd.isLoaded() && !TinyDB.getInstance(this).getBoolean(IS_PREMIUM)) {
                    mInterstitialAd.show();
                    clickType = ClickType.SHUFFLE;
                } else {
                    openRandomPlace();
                }
        }

        return false;

    }

    private void launchPurchaseFlow() {


    }

    /**
     * Uses a fresh Random for each pick, so the same place can come up twice in a row.
     */
    private void openRandomPlace() {
        Random random = new Random();
        mapSet(allLocations.get(random.nextInt(allLocations.size())));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled or failed picks are ignored; a chosen place is applied with bearing 0.
        if (requestCode == REQUEST_PLACE_PICKER && resultCode == RESULT_OK) {

            Place place = PlacePicker.getPlace(this, data);
            mapSet(new MyLocation(
                    place.getLatLng(),
                    place.getName().toString(),
                    0
            ));
        }

    }

    /*
        Map function
     */

    @Override
    public void onMapReady(GoogleMap googleMap) {
        mMap = googleMap;
        // If the style resource is missing, the exception is swallowed and the map keeps its
        // default style.
        try {
            // Customise the styling of the base map using a JSON object defined
            // in a raw resource file.
            googleMap.setMapStyle(
                    MapStyleOptions.loadRawResourceStyle(
                            this, R.raw.style_json));
        } catch (Resources.NotFoundException e) {
        }
        googleMap.setTrafficEnabled(true);
        googleMap.getUiSettings().setCompassEnabled(true);
        googleMap.setMapType(GoogleMap.MAP_TYPE_NORMAL);
        googleMap.getUiSettings().setZoomGesturesEnabled(true);
        googleMap.getUiSettings().setCompassEnabled(true);
        googleMap.getUiSettings().setRotateGesturesEnabled(true);
        googleMap.setBuildingsEnabled(true);
        // A tap moves both views to the tapped point with bearing 50 and no name.
        googleMap.setOnMapClickListener(latLng -> {
            mapSet(new MyLocation(latLng, "", 50));
        });
        // latLngToBeUsed is still null only while a searched address is being looked up; mapSet
        // moves the map once the answer comes. The marker is drawn here too, in case the panorama
        // moved before the map was ready.
        if (latLngToBeUsed == null) return;
        marker = googleMap.addMarker(new MarkerOptions()
                .icon(BitmapDescriptorFactory.fromBitmap(convertDrawableResToBitmap(R.drawable.ic_marker_current, 50, 50)))
                .title("You are here")
                .position(latLngToBeUsed));
        // Tilted close view: zoom 18.5, bearing 50, tilt 60.
        CameraPosition cameraPosition = new CameraPosition.Builder()
                .target(latLngToBeUsed)
                .zoom(18.5f)
                .bearing(50)
                .tilt(60)
                .build();                   // Creates a CameraPosition from the builder
        googleMap.animateCamera(CameraUpdateFactory.newCameraPosition(cameraPosition));
        CameraUpdate camera = CameraUpdateFactory.newLatLngZoom(
                latLngToBeUsed,
                MAP_ZOOM_VALUE);
        googleMap.animateCamera(camera);

    }


    @Override
    public void onStreetViewPanoramaReady(StreetViewPanorama streetViewPanorama) {
        mStreetViewPanorama = streetViewPanorama;
        mStreetViewPanorama.setZoomGesturesEnabled(true);
        mStreetViewPanorama.setStreetNamesEnabled(true);
        mStreetViewPanorama.setUserNavigationEnabled(true);
        mStreetViewPanorama.setPanningGesturesEnabled(true);
        // Fires when the panorama's location changes. It moves the marker and the map camera to
        // the panorama's position, but only once the map exists; earlier changes are covered by
        // the marker onMapReady draws.
        mStreetViewPanorama.setOnStreetViewPanoramaChangeListener(streetViewPanoramaLocation -> {
            if (streetViewPanoramaLocation != null && mMap != null) {

                if (marker != null)
                    marker.remove();

                marker = mMap.addMarker(new MarkerOptions()
                        .icon(BitmapDescriptorFactory.fromBitmap(convertDrawableResToBitmap(R.drawable.ic_marker_current, 50, 50)))
                        .title("You are here")
                        .position(streetViewPanoramaLocation.position));

                CameraUpdate cameraUpdate = CameraUpdateFactory.newLatLngZoom(
                        streetViewPanoramaLocation.position,
                        MAP_ZOOM_VALUE);
                mMap.animateCamera(cameraUpdate);
            }
        });

      // Opens the panorama at the last location chosen by mapSet, even if mapSet ran before the
      // panorama existed. With none chosen yet, mapSet opens it once the searched address is found.
      if (latLngToBeUsed == null) return;
      streetViewPanorama.setPosition(latLngToBeUsed);
      StreetViewPanoramaCamera camera = new StreetViewPanoramaCamera.Builder()
              .bearing(bearingToBeUsed)
              .build();
        streetViewPanorama.animateTo(camera, 1000);
    }

    /**
     * Returns a bitmap for a drawable resource. A BitmapDrawable's own bitmap is returned as is,
     * and width and height are ignored. A GradientDrawable is drawn onto a new ARGB_8888 bitmap at
     * its intrinsic size, or at the given size when the intrinsic size is not positive (50 by 50
     * for the marker callers), with a 4 px white stroke. Any other drawable is decoded from the
     * resource and copied into a mutable ARGB_8888 bitmap, again ignoring the size arguments.
     */
    public Bitmap convertDrawableResToBitmap(@DrawableRes int drawableId, Integer width, Integer height) {
        Drawable drawable = getResources().getDrawable(drawableId);
        Bitmap bitmap;
        if (drawable instanceof BitmapDrawable) {
            bitmap = ((BitmapDrawable) drawable).getBitmap();
        } else if (drawable instanceof GradientDrawable) {
            GradientDrawable gradientDrawable = (GradientDrawable) drawable;
            width = drawable.getIntrinsicWidth() > 0 ? drawable.getIntrinsicWidth() : width;
            height = drawable.getIntrinsicHeight() > 0 ? drawable.getIntrinsicHeight() : height;
            bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            gradientDrawable.setBounds(0, 0, width, height);
            int strokeWidth = 4;
            gradientDrawable.setStroke(strokeWidth, Color.WHITE);
            gradientDrawable.setFilterBitmap(true);
            gradientDrawable.draw(canvas);
        } else {
            Bitmap bm = BitmapFactory.decodeResource(getResources(), drawableId);
            bitmap = bm.copy(Bitmap.Config.ARGB_8888, true);
        }

        return bitmap;
    }

    enum GuillotineState {
        OPENED, CLOSED
    }

    /**
     * onAdClosed resumes SHUFFLE, SEARCH and FULLSCREEN; NONE falls to its default branch and does
     * nothing.
     */
    enum ClickType {
        SHUFFLE, SEARCH, FULLSCREEN, NONE
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {

        super.onBackPressed();
    }

}
