/*
 * Static helpers that build map URLs and launch map-related intents and Play Services screens.
 * Most launchers build a URI from coordinates or a query. They then pin the intent to the Google
 * Maps package when appInstalledOrNot reports it installed and enabled, and otherwise leave the
 * intent to any app that handles the URI. Other helpers check the GPS provider, offer a dialog
 * that opens location settings, and check Play Services availability. No state is shared, so each
 * method works only on its arguments.
 */
package com.example.novelsolution.live3dmap.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.location.LocationManager;
import android.net.Uri;
import android.provider.Settings;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.widget.Toast;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.location.places.AutocompleteFilter;
import com.google.android.gms.location.places.ui.PlaceAutocomplete;
import com.google.android.gms.location.places.ui.PlacePicker;
import com.google.android.gms.maps.model.LatLng;

import java.util.Locale;

public class MapUtils {

    /**
     * Puts the center and a red marker on the same point at zoom 15 and 200x200 pixels. For
     * example, 10.5,20.25 gives center=10.5,20.25 and markers=color:red%7C10.5,20.25, where %7C is
     * the encoded pipe that separates marker style from location.
     */
    public static String getStaticMapURL(LatLng data) {
        double lat = data.latitude;
        double lng = data.longitude;
        return "http://maps.google.com/maps/api/staticmap?center=" + lat + "," + lng + "&zoom=15&size=200x200&markers=color:red%7C" + lat + "," + lng + "&key=YOUR_GOOGLE_MAPS_API_KEY";
    }

    /**
     * Works like getStaticMapURL, but uses zoom 13, a 300x120 size, a custom marker icon and a key
     * supplied by the caller. The pipe separator is written literally here.
     */
    public static String getStaticMapCustomMarkerURL(double lat, double lng,String googleMapKey) {
        return "http://maps.google.com/maps/api/staticmap?center=" + lat + "," + lng + "&zoom=13&size=300x120&markers=icon:http://cdn.mapassets.example/images/map_marker.png|" + lat + "," + lng + "&key="+googleMapKey;
    }


    /**
     * The context is cast to Activity, so it must be one. The result comes back to that activity's
     * onActivityResult under the given code. The filter applies the type value 1005 and the
     * country code "PK".
     */
    public static void openAutocompleteActivity(Context context, int code)  {

        try {
            AutocompleteFilter typeFilter = new AutocompleteFilter.Builder()
                    .setTypeFilter(1005)
                    .setCountry("PK")
                    .build();

            Intent intent = new PlaceAutocomplete.IntentBuilder(PlaceAutocomplete.MODE_OVERLAY)
                    .setFilter(typeFilter)
                    .build((Activity) context);
            ((Activity) context).startActivityForResult(intent, code);
        } catch (GooglePlayServicesRepairableException e) {
            // A repairable Play Services state shows the library's error dialog. An unavailable
            // state shows a toast instead.
            GoogleApiAvailability.getInstance().getErrorDialog((Activity) context, e.getConnectionStatusCode(), 0 /* requestCode */).show();
        } catch (GooglePlayServicesNotAvailableException e) {
            String message = "Google Play Services are not available: " + GoogleApiAvailability.getInstance().getErrorString(e.errorCode);
            Toast.makeText(context, message, Toast.LENGTH_SHORT).show();

        }
    }

    /**
     * Uses the same Play Services error handling as openAutocompleteActivity. Any other failure
     * only prints its stack trace, and nothing is launched.
     */
    public static void openPlacePickerActivity(Activity context, int requestCode) {
        PlacePicker.IntentBuilder builder = new PlacePicker.IntentBuilder();

        try {
            context.startActivityForResult(builder.build(context), requestCode);
        } catch (GooglePlayServicesRepairableException e) {
            GoogleApiAvailability.getInstance().getErrorDialog(context, e.getConnectionStatusCode(), 0 /* requestCode */).show();
        } catch (GooglePlayServicesNotAvailableException e) {
            Toast.makeText(context, "Google Play Services are not available: " + GoogleApiAvailability.getInstance().getErrorString(e.errorCode), Toast.LENGTH_SHORT).show();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public static void openNavigationMaps(Context context, LatLng destination) {

        // The mode=d parameter is passed with the destination coordinates in the navigation URI.
        Uri gmmIntentUri = Uri.parse("google.navigation:q=" + destination.latitude + "," + destination.longitude + "&mode=d");

        Intent mapIntent = new Intent(Intent.ACTION_VIEW, gmmIntentUri);
        if (MapUtils.appInstalledOrNot("com.google.android.apps.maps", context)) {
            mapIntent.setPackage("com.google.android.apps.maps");
        }
        context.startActivity(mapIntent);
    }

    public static void openNavigationBetweenTwoPlaces(Context context, LatLng source, LatLng destination) {
        // Locale.ENGLISH keeps a dot as the decimal separator. The %f format writes six decimals,
        // so a latitude of 1.5 becomes 1.500000.
        String saddr = String.format(Locale.ENGLISH, "http://maps.google.com/maps?saddr=%f,%f&daddr=%f,%f ", source.latitude, source.longitude, destination.latitude, destination.longitude);
        Intent navigation = new Intent(Intent.ACTION_VIEW, Uri.parse(saddr));
        if (MapUtils.appInstalledOrNot("com.google.android.apps.maps", context)) {
            navigation.setPackage("com.google.android.apps.maps");
        }
        context.startActivity(navigation);
    }

    public static void openLocationByName(Context context, String name) {
        // The name is encoded, so spaces or "&" in it stay part of the query.
        Uri gmmIntentUri = Uri.parse("http://maps.google.com/maps?q=" + Uri.encode(name) + "&iwloc=A&hl=es");

        Intent mapIntent = new Intent(Intent.ACTION_VIEW, gmmIntentUri);
        if (MapUtils.appInstalledOrNot("com.google.android.apps.maps", context)) {
            mapIntent.setPackage("com.google.android.apps.maps");
        }
        context.startActivity(mapIntent);
    }

    /**
     * Launches only when the Maps app is installed and enabled, and then returns true. Otherwise
     * nothing starts and false lets the caller choose a fallback.
     */
    public static boolean openStreetView(Context context, double lat, double lng) {
        boolean isAppOpen = false;
        Uri gmmIntentUri = Uri.parse("google.streetview:cbll=" + lat + "," + lng);
        Intent mapIntent = new Intent(Intent.ACTION_VIEW, gmmIntentUri);
        if (MapUtils.appInstalledOrNot("com.google.android.apps.maps", context)) {
            mapIntent.setPackage("com.google.android.apps.maps");
            context.startActivity(mapIntent);
            isAppOpen = true;
        }
        return isAppOpen;
    }

    public static void openNearBy(Context context, String locationName) {

        // The geo URI uses 0,0 with a q query, so the map searches by the encoded name instead of
        // by coordinates.
        Uri gmmIntentUri = Uri.parse("geo:0,0?q=" + Uri.encode(locationName));
        Intent mapIntent = new Intent(Intent.ACTION_VIEW, gmmIntentUri);
        if (MapUtils.appInstalledOrNot("com.google.android.apps.maps", context)) {
            mapIntent.setPackage("com.google.android.apps.maps");
        }
        context.startActivity(mapIntent);

    }

    public static void openCurrentLocation(Context context) {

        Uri gmmIntentUri = Uri.parse("http://maps.google.com/maps?q=Current+Location&iwloc=A&hl=es");
        Intent mapIntent = new Intent(Intent.ACTION_VIEW, gmmIntentUri);
        if (MapUtils.appInstalledOrNot("com.google.android.apps.maps", context)) {
            mapIntent.setPackage("com.google.android.apps.maps");
        }
        // If no app can handle the intent, startActivity throws, and this catch shows a toast in
        // place of a crash.
        try {
            context.startActivity(mapIntent);
        } catch (Exception e) {
            Toast.makeText(context, "No Maps Application or Browser Found", Toast.LENGTH_SHORT).show();
        }

    }

    public static boolean isGpsEnabled(Context context) {
        final LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        // Only the GPS provider is checked, so network-based location being on still gives false.
        boolean on = manager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        Log.v("Booleanabc","on ha"+on);
        return on;
    }

    public static void showLocationSettingDialog(Activity context, int requestCode) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle("GPS not enabled");
        builder.setMessage("Want to enable?");

        // The requestCode returns to the activity's onActivityResult after the settings screen
        // closes. The "No" button has no listener, so it only dismisses the dialog.
        builder.setPositiveButton("Yes", (dialogInterface, i) -> {
            context.startActivityForResult(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS), requestCode);

        });
        builder.setNegativeButton("No", null);
        AlertDialog dialog = builder.create();
        dialog.show();
        // getButton gives the buttons only after show(), which is why the colors are set last.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(Color.BLACK);
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(Color.BLACK);


    }

    /**
     * Returns true only on SUCCESS. A recoverable error shows the Play Services dialog under
     * requestCode, and any other error finishes the activity. In both cases the result is false,
     * and the context must be an Activity.
     */
    public static boolean checkPlayServices(Context context, int requestCode) {
        int resultCode = GooglePlayServicesUtil.isGooglePlayServicesAvailable(context);
        if (resultCode != ConnectionResult.SUCCESS) {
            if (GooglePlayServicesUtil.isUserRecoverableError(resultCode)) {
                GooglePlayServicesUtil.getErrorDialog(resultCode, (Activity) context, requestCode).show();

            } else {
                ((Activity) context).finish();

            }
            return false;
        }
        return true;
    }

    /**
     * An installed but disabled package counts as not installed.
     */
    private static boolean appInstalledOrNot(String packageName, Context context) {
        PackageManager pm = context.getPackageManager();
        boolean app_installed;
        try {
            // getApplicationInfo throws NameNotFoundException for a package that is absent, and
            // the catch below turns that into false.
            ApplicationInfo info = pm.getApplicationInfo(packageName, 0);
            app_installed = info.enabled;
        } catch (PackageManager.NameNotFoundException e) {
            app_installed = false;
        }
        return app_installed;
    }

}
