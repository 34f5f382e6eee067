// Stand-in for Play services' PlaceAutocomplete: the autocomplete screen belongs to the Play
// services app, so the intent names its package and the builder refuses when that package isn't
// installed. A filter goes along as the extras typeFilter and country.
package com.google.android.gms.location.places.ui;

import android.app.Activity;
import android.content.Intent;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;
import com.google.android.gms.location.places.AutocompleteFilter;

public class PlaceAutocomplete {
    public static final int MODE_OVERLAY = 2;

    static Intent playServicesIntent(Activity activity, String screen) throws GooglePlayServicesNotAvailableException {
        int status = GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(activity);
        if (status != ConnectionResult.SUCCESS) throw new GooglePlayServicesNotAvailableException(status);
        return new Intent("com.google.android.gms.location.places.ui." + screen).setPackage(GoogleApiAvailability.PACKAGE);
    }

    public static class IntentBuilder {
        private final int mode;
        private AutocompleteFilter filter;

        public IntentBuilder(int mode) {
            this.mode = mode;
        }

        public IntentBuilder setFilter(AutocompleteFilter filter) {
            this.filter = filter;
            return this;
        }

        public Intent build(Activity activity) throws GooglePlayServicesRepairableException, GooglePlayServicesNotAvailableException {
            Intent intent = playServicesIntent(activity, "AUTOCOMPLETE").putExtra("mode", mode);
            if (filter != null) intent.putExtra("typeFilter", filter.typeFilter).putExtra("country", filter.country);
            return intent;
        }
    }
}
