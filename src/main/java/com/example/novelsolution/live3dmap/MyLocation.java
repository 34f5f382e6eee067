package com.example.novelsolution.live3dmap;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.maps.model.LatLng;

/**
 * A place the map and panorama show: where it is, its name, and the bearing (degrees) the
 * panorama faces there. Parcelable, so an activity can keep it across recreation.
 */
public class MyLocation implements Parcelable {
    public LatLng mLatLng;
    public String mName;
    public int mBearing;

    public MyLocation(LatLng latLng, String name, int bearing) {
        mLatLng = latLng;
        mName = name;
        mBearing = bearing;
    }

    protected MyLocation(Parcel in) {
        this(new LatLng(in.readDouble(), in.readDouble()), in.readString(), in.readInt());
    }

    public static final Creator<MyLocation> CREATOR = new Creator<MyLocation>() {
        @Override
        public MyLocation createFromParcel(Parcel in) {
            return new MyLocation(in);
        }

        @Override
        public MyLocation[] newArray(int size) {
            return new MyLocation[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeDouble(mLatLng.latitude);
        dest.writeDouble(mLatLng.longitude);
        dest.writeString(mName);
        dest.writeInt(mBearing);
    }
}
