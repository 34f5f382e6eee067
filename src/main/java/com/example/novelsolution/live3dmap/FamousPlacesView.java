/*
 * Shows a map and a Street View panorama side by side for one place taken from
 * ConstantFamousPlaces by the "placeindex" intent extra. onCreate sets the target through mapSet,
 * which stores it in latLngToBeUsed and bearingToBeUsed. Both views load asynchronously, so
 * onMapReady and onStreetViewPanoramaReady read those fields when they arrive, and mapSet updates
 * only the views that are already ready. Map taps retarget both views, while panorama movement
 * moves the map's marker and camera, keeping the two in step. The fullscreen button first tries
 * MapUtils.openStreetView and otherwise collapses or restores the map pane.
 */
package com.example.novelsolution.live3dmap;

import android.Manifest;
import android.content.pm.PackageManager;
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
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AppCompatActivity;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.example.novelsolution.live3dmap.utils.MapUtils;
import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapFragment;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.OnStreetViewPanoramaReadyCallback;
import com.google.android.gms.maps.StreetViewPanorama;
import com.google.android.gms.maps.StreetViewPanoramaFragment;
import com.google.android.gms.maps.UiSettings;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MapStyleOptions;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.StreetViewPanoramaCamera;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class FamousPlacesView extends AppCompatActivity implements OnMapReadyCallback, OnStreetViewPanoramaReadyCallback {


    StreetViewPanorama mStreetViewPanorama;
    private static final int REQUEST_CODE_PERMISSION = 2;
    public static final String IS_PREMIUM = "is_premium";
    private ArrayList<MyLocation> allLocations;
    /**
     * This zoom level is used for every camera move: in mapSet, in onMapReady and in the panorama
     * change listener.
     */
    private float MAP_ZOOM_VALUE = 16;
    /**
     * The current target is written only by mapSet and is read by both ready callbacks, which may
     * run after mapSet has already been called.
     */
    private int bearingToBeUsed;
    private LatLng latLngToBeUsed;
    private ImageButton fullscreenButton, mapArrow;
    private GoogleMap mMap;
    private MyLocation currentLocation;
    /**
     * Each update removes this marker before adding a new one, so at most one position marker is
     * shown.
     */
    private Marker marker;
    /**
     * fullScreen is true while the map pane's layout weight is 0, and it decides which way the
     * next button press toggles.
     */
    private Boolean fullScreen, halfMap;
    private RelativeLayout mapFrag;
    TextView toolbarTitle;
    String[] mPermission = {Manifest.permission.ACCESS_FINE_LOCATION};
    /**
     * This must be a valid index into allLocations, because onCreate calls get with it for the
     * title and the target.
     */
    private int selectedPlaceID = 0;

    enum ClickType {
        SHUFFLE,
        SEARCH,
        FULLSCREEN,
        NONE,
    }

    private ClickType clickType = null;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        fullScreen = false;
        halfMap = true;
        setContentView(R.layout.activity_famous_places_view);
        // When the extra is missing, the default 0 selects the first famous place.
        selectedPlaceID = getIntent().getIntExtra("placeindex",0);
        allLocations = ConstantFamousPlaces.Companion.getAllLocations();

        try {
            // The permission request is asynchronous, and the setup below continues whatever the
            // user answers.
            if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this, mPermission, REQUEST_CODE_PERMISSION);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        mapFrag = findViewById(R.id.frag_map);
        mapArrow = findViewById(R.id.up_the_map);
        fullscreenButton = findViewById(R.id.full_screen);
        fullscreenButton.setOnClickListener(v -> onFullScreen());

        // getMapAsync calls onMapReady later, after onCreate has returned, so mMap is still null
        // during the mapSet calls below.
        MapFragment mapFragment = (MapFragment) getFragmentManager().findFragmentById(R.id.map);
        mapFragment.getMapAsync(this);


        StreetViewPanoramaFragment streetViewPanoramaFragment = (StreetViewPanoramaFragment)getFragmentManager().findFragmentById(R.id.fragment_main);
        streetViewPanoramaFragment.getStreetViewPanoramaAsync(this);

        String searchKeyStreet = "";
        if (searchKeyStreet.equals("")) {
            // When nothing is held yet, a random entry is chosen; nextInt throws if the list is
            // empty.
            currentLocation = currentLocation != null ? currentLocation : allLocations.get(new Random().nextInt(allLocations.size()));
            mapSet(currentLocation);
        } else {
            getLocationFromAddress(searchKeyStreet);
        }
        toolbarTitle = findViewById(R.id.toolbar);
        toolbarTitle.setText(allLocations.get(selectedPlaceID).mName);
        // This second mapSet overwrites the target stored above, so both views open at the
        // selected place and not at the random one.
        mapSet(allLocations.get(selectedPlaceID));
    }

    // Opens the external Street View when possible, otherwise toggles the map between hidden and split layout
    private void onFullScreen() {
        // The external view is tried only when the panorama has a location and the map is not
        // collapsed. A true result leaves the layout untouched.
        if (mStreetViewPanorama != null) {
            if (mStreetViewPanorama.getLocation() != null) {
                if (!fullScreen) {
                    if (MapUtils.openStreetView(this, mStreetViewPanorama.getLocation().position.latitude, mStreetViewPanorama.getLocation().position.longitude)) {
                        return;
                    }
                }
            }
        }

        if (fullScreen) {
            // With a height of 0, the pane's size comes from its weight: 2.0 gives the map back
            // its share, and 0 in the else branch shrinks it to nothing.
            LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, 0, 2.0f);
            mapFrag.setLayoutParams(param);
            fullScreen = false;
            fullscreenButton.setImageResource(R.mipmap.ic_fullscreen);
        } else {
            LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, 0, 0f);
            mapFrag.setLayoutParams(param);
            fullScreen = true;
            halfMap = false;
            mapArrow.setImageResource(R.mipmap.ic_arrow_up);
            fullscreenButton.setImageResource(R.mipmap.ic_fullscreen_exit);
        }
    }

    /**
     * Geocodes the text, asking for up to 8 matches, and uses only the first, with bearing 0. No
     * match or any exception falls back to the current or a random location and shows a toast.
     */
    public void getLocationFromAddress(String strAddress) {
        Geocoder coder = new Geocoder(this);
        List<Address> address;
        try {
            address = coder.getFromLocationName(strAddress, 8);
            if (address == null || address.size() <= 0) {
                Toast.makeText(this, "No street view found for this location", Toast.LENGTH_LONG).show();
                currentLocation = currentLocation != null ? currentLocation : allLocations.get(new Random().nextInt(allLocations.size()));
                mapSet(currentLocation);
            } else {
                Address location = address.get(0);
                currentLocation = new MyLocation(new LatLng(location.getLatitude(), location.getLongitude()), strAddress, 0);
                mapSet(currentLocation);
            }
        } catch (Exception e) {
            currentLocation = currentLocation != null ? currentLocation : allLocations.get(new Random().nextInt(allLocations.size()));
            mapSet(currentLocation);
            Toast.makeText(this, "No street view found for this location", Toast.LENGTH_LONG).show();
        }
    }

    private void mapSet(MyLocation myLocation) {
        // The target is stored before the null checks, so a view that becomes ready later still
        // picks it up.
        latLngToBeUsed = myLocation.mLatLng;
        bearingToBeUsed = myLocation.mBearing;
        if (mMap != null) {
            if (marker != null) {
                marker.remove();
            }
            // The 50 by 50 size is used only if the marker drawable is a gradient shape without an
            // intrinsic size.
            marker = mMap.addMarker(new MarkerOptions().icon(BitmapDescriptorFactory.fromBitmap(convertDrawableResToBitmap(R.drawable.ic_marker_current, 50, 50))).title("You are here").position(latLngToBeUsed));
            CameraUpdate cu = CameraUpdateFactory.newLatLngZoom(latLngToBeUsed, MAP_ZOOM_VALUE);
            mMap.animateCamera(cu);
        }
        if (mStreetViewPanorama != null) {
            // Moving the panorama also fires its change listener, which places the map marker
            // again at the panorama's actual position.
            mStreetViewPanorama.setPosition(latLngToBeUsed);
            StreetViewPanoramaCamera camera = new StreetViewPanoramaCamera.Builder().bearing(bearingToBeUsed).build();
            // Turns the panorama camera to the stored bearing over 1000 ms.
            mStreetViewPanorama.animateTo(camera, 1000);
        }
    }

    /**
     * There are three cases. A BitmapDrawable returns its own bitmap. A GradientDrawable is drawn
     * onto a new ARGB_8888 bitmap at its intrinsic size, or at width and height when the intrinsic
     * size is 0 or less, for example 50x50, with a 10 px white stroke added. Anything else is
     * decoded from the resource and copied as a mutable ARGB_8888 bitmap.
     */
    public Bitmap convertDrawableResToBitmap(@DrawableRes int drawableId, Integer width, Integer height) {
        Bitmap bitmap = null;
        Drawable d = getResources().getDrawable(drawableId);
        if (d instanceof BitmapDrawable) {
            return ((BitmapDrawable) d).getBitmap();
        } else if (d instanceof GradientDrawable) {
            GradientDrawable g = (GradientDrawable) d;
            int w = d.getIntrinsicWidth() > 0 ? d.getIntrinsicWidth() : width;
            int h = d.getIntrinsicHeight() > 0 ? d.getIntrinsicHeight() : height;
            bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            g.setBounds(0, 0, w, h);
            g.setStroke(10, Color.WHITE);
            g.setFilterBitmap(true);
            g.draw(canvas);
        } else {
            Bitmap bit = BitmapFactory.decodeResource(getResources(), drawableId);
            bitmap = bit.copy(Bitmap.Config.ARGB_8888, true);
        }

        return bitmap;
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {

        mMap = googleMap;
        try {

            // loadRawResourceStyle throws NotFoundException when the style resource is missing.
            // The catch ignores it, so the map keeps its default style.
            googleMap.setMapStyle(MapStyleOptions.loadRawResourceStyle(this, R.raw.style_json));

        } catch (Resources.NotFoundException e) {
        }

        googleMap.setTrafficEnabled(true);
        UiSettings mapSettings = googleMap.getUiSettings();

        mapSettings.setCompassEnabled(true);
        googleMap.setMapType(GoogleMap.MAP_TYPE_NORMAL);
        // Uses the target that mapSet stored during onCreate, and draws its marker in case the
        // panorama moved before the map was ready.
        marker = googleMap.addMarker(new MarkerOptions().icon(BitmapDescriptorFactory.fromBitmap(convertDrawableResToBitmap(R.drawable.ic_marker_current, 50, 50))).title("You are here").position(latLngToBeUsed));
        CameraUpdate cu = CameraUpdateFactory.newLatLngZoom(latLngToBeUsed, MAP_ZOOM_VALUE);
        googleMap.animateCamera(cu);

        // A tap retargets both views to the tapped point with bearing 0, through the same mapSet
        // path.
        googleMap.setOnMapClickListener(point -> {
            MyLocation myLocation = new MyLocation(point, "", 0);
            mapSet(myLocation);
        });
    }

    @Override
    public void onStreetViewPanoramaReady(StreetViewPanorama streetViewPanorama) {
        mStreetViewPanorama = streetViewPanorama;
        mStreetViewPanorama.setZoomGesturesEnabled(true);
        mStreetViewPanorama.setStreetNamesEnabled(true);

        mStreetViewPanorama.setPanningGesturesEnabled(true);
        // The map follows the panorama. A null location means no panorama was found there, and in
        // that case the map is left unchanged.
        mStreetViewPanorama.setOnStreetViewPanoramaChangeListener(location -> {
            if (location != null && mMap != null) {
                if (marker != null) {
                    marker.remove();
                }
                marker = mMap.addMarker(new MarkerOptions().icon(BitmapDescriptorFactory.fromBitmap(convertDrawableResToBitmap(R.drawable.ic_marker_current, 50, 50))).title("You are here").position(location.position));
                CameraUpdate cu = CameraUpdateFactory.newLatLngZoom(location.position, MAP_ZOOM_VALUE);
                mMap.animateCamera(cu);
            }
        });

        // Places the panorama at the target that mapSet stored during onCreate, using its stored
        // bearing.
        streetViewPanorama.setPosition(latLngToBeUsed);
        StreetViewPanoramaCamera camera = new StreetViewPanoramaCamera.Builder().bearing(bearingToBeUsed).build();
        streetViewPanorama.animateTo(camera, 1000);
    }

}
