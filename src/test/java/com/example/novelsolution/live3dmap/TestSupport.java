/*
 * Controls what the app meets outside itself: the Places endpoint URL set as a system property,
 * Geocoder answers held in static fields of a Robolectric shadow, and packages registered with the
 * shadow package manager. Other helpers read the app's state back. Reads of map, panorama and
 * marker state depend on idling the main looper, so that callbacks posted by the activity have
 * run. Coordinates are compared as four-decimal strings, so positions that round alike count as
 * equal.
 */
package com.example.novelsolution.live3dmap;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.pm.PackageInfo;
import android.location.Address;
import android.location.Geocoder;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapFragment;
import com.google.android.gms.maps.StreetViewPanorama;
import com.google.android.gms.maps.StreetViewPanoramaFragment;
import com.google.android.gms.maps.model.LatLng;
import com.sun.net.httpserver.HttpServer;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.function.BooleanSupplier;

import placesserver.PlacesAutocompleteServer;

/** What the tests share: the hosts' answers (Places server, geocoder, installed apps) and views. */
public class TestSupport {
    /**
     * Key of the system property that carries the Places endpoint URL.
     */
    public static final String PLACES_URL = "places.autocomplete.url";
    private static String placesUrl;

    /** Points the app at the Places stand-in server, started once on a free loopback port. */
    public static void usePlacesServer() throws IOException {
        // placesUrl caches the address, so later calls only set the property again; usePlacesBody
        // may have overwritten it in between.
        if (placesUrl == null) {
            placesUrl = "http://127.0.0.1:" + PlacesAutocompleteServer.start(0).getAddress().getPort() + PlacesAutocompleteServer.PATH;
        }
        System.setProperty(PLACES_URL, placesUrl);
    }

    /** Points the app at a server answering every request with body; null: at a closed port. */
    public static void usePlacesBody(String body) throws IOException {
        // Port 0 takes any free port, and a backlog of 0 leaves the system default.
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", exchange -> {
            // Runs once per request on the server's thread. Every path under / gets status 200 and
            // the same bytes, with the length sent in the headers.
            byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        });
        server.start();
        // /json only completes the URL; the context at / answers it anyway.
        System.setProperty(PLACES_URL, "http://127.0.0.1:" + server.getAddress().getPort() + "/json");
        // The server is started first only to obtain a port. After it stops, the URL stays set but
        // nothing listens on it, so a request fails to connect.
        if (body == null) server.stop(0);
    }

    /** The host's geocoder: answers each name with the addresses of answer, keeps the names and whether the main thread asked. */
    @Implements(Geocoder.class)
    public static class AnsweringGeocoder {
        /**
         * Static, so a test sets it before the activity queries. Every query returns this same
         * list, whatever maxResults is.
         */
        public static List<Address> answer = new ArrayList<>();
        public static List<String> asked = new ArrayList<>();
        public static boolean onMainThread;

        @Implementation
        protected List<Address> getFromLocationName(String name, int maxResults) {
            // Overwritten on each query, so it describes only the most recent caller's thread.
            onMainThread = Looper.getMainLooper().isCurrentThread();
            asked.add(name);
            return answer;
        }

        /**
         * Takes latitude and longitude pairs: answer(48.85, 2.35) gives one address, and answer()
         * gives none. An odd count throws ArrayIndexOutOfBoundsException on the last pair. A new
         * list replaces the old one, so a list handed out earlier stays unchanged.
         */
        public static void answer(double... latLng) {
            asked.clear();
            answer = new ArrayList<>();
            for (int i = 0; i < latLng.length; i += 2) {
                Address address = new Address(Locale.ENGLISH);
                address.setLatitude(latLng[i]);
                address.setLongitude(latLng[i + 1]);
                answer.add(address);
            }
        }
    }

    public static void install(String packageName) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        // Once registered, the package manager reports this package as installed, as the
        // full-screen test needs for the Maps app.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
    }

    public static void idle() {
        // Runs every task queued on the main looper that is due now.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main thread's tasks until done holds, for work on other threads. */
    public static void idleUntil(BooleanSupplier done) throws InterruptedException {
        // At most 500 rounds of 10 ms, about 5 s, and then it returns even if done never holds,
        // leaving the check to the caller. The sleep gives other threads time to post, and idle
        // runs what they posted.
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            idle();
        }
    }

    public static GoogleMap map(Activity activity) {
        // A one-element array lets the lambda store the callback's value; it is still null if the
        // callback has not run after idle.
        GoogleMap[] map = new GoogleMap[1];
        ((MapFragment) activity.getFragmentManager().findFragmentById(R.id.map)).getMapAsync(ready -> map[0] = ready);
        idle();
        return map[0];
    }

    public static StreetViewPanorama panorama(Activity activity) {
        // Same pattern as map, on the street view fragment.
        StreetViewPanorama[] panorama = new StreetViewPanorama[1];
        ((StreetViewPanoramaFragment) activity.getFragmentManager().findFragmentById(R.id.fragment_main))
                .getStreetViewPanoramaAsync(ready -> panorama[0] = ready);
        idle();
        return panorama[0];
    }

    /** The one marker on the map: where it stands, with its title. */
    public static String marker(GoogleMap map) {
        // With zero markers or several, it returns the count instead, so a failed assertion shows
        // how many there were.
        if (map.getMarkers().size() != 1) return map.getMarkers().size() + " markers";
        return place(map.getMarkers().get(0).getPosition()) + " " + map.getMarkers().get(0).getTitle();
    }

    public static String place(LatLng latLng) {
        // Locale.ROOT keeps the decimal point whatever the default locale, for example
        // 20.6843,-88.5678.
        return String.format(Locale.ROOT, "%.4f,%.4f", latLng.latitude, latLng.longitude);
    }

    /** The famous place at latLng, or -1. */
    public static int famousPlace(LatLng latLng) {
        List<MyLocation> all = ConstantFamousPlaces.Companion.getAllLocations();
        for (int i = 0; i < all.size(); i++) {
            // Compared as formatted strings, so a point matches when both round to the same four
            // decimals; the first match is returned.
            if (place(all.get(i).mLatLng).equals(place(latLng))) return i;
        }
        return -1;
    }

    /** Lays the list out and gives the rows it shows. */
    public static List<View> rows(RecyclerView list) {
        // Measures and lays out in a fixed 480 by 1600 pixel box without a window, so only the
        // rows that fit are returned.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 1600);
        List<View> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) rows.add(list.getChildAt(i));
        return rows;
    }

    public static List<String> texts(List<View> views, int textId) {
        List<String> texts = new ArrayList<>();
        // textId 0 means the row is itself the TextView; otherwise the TextView is looked up
        // inside the row.
        for (View view : views) texts.add(((TextView) (textId == 0 ? view : view.findViewById(textId))).getText().toString());
        return texts;
    }
}
