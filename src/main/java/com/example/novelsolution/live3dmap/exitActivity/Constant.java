/*
 * Provides shared data and a helper for the exit screen: a connectivity check, and a fixed list of
 * promoted entries, each holding a title, a store link and a drawable shown as its icon.
 */
package com.example.novelsolution.live3dmap.exitActivity;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.example.novelsolution.live3dmap.R;

import java.util.ArrayList;
import java.util.List;

public class Constant {

    /**
     * Returns true only when there is an active network and it reports connected. With no active
     * network, getActiveNetworkInfo gives null and the result is false.
     */
    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager cm = (ConnectivityManager) 	context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = cm.getActiveNetworkInfo();
        return networkInfo != null 	&& networkInfo.isConnected();
    }
    /**
     * Builds a new list on each call with eight entries in a fixed order. Exit uses this order as
     * the grid order, so a clicked position indexes straight into the list.
     */
    public static List<ExitIconDetail> getFragmentOneData() {
        List<ExitIconDetail> list = new ArrayList<>();
        list.add(new ExitIconDetail("Flight Tracker Plane Finder– Aeroplane Air Status","https://play.google.com/store/apps/details?id=com.sampledev.flighttracker",R.drawable._1));
        list.add(new ExitIconDetail("Street View Live – Global Satellite","https://play.google.com/store/apps/details?id=com.sampledev.streetview",R.drawable._2));
        list.add(new ExitIconDetail("Voice Navigation GPS: GPS Voice","https://play.google.com/store/apps/details?id=com.sampledev.voicenavigation",R.drawable._3));
        list.add(new ExitIconDetail("Free VPN-Secure Proxy Hotspot","https://play.google.com/store/apps/details?id=com.sampledev.vpnproxy",R.drawable._4));
        list.add(new ExitIconDetail("EID Photo Editor Frames 2018","https://play.google.com/store/apps/details?id=com.sampledev.photoframe",R.drawable._5));
        list.add(new ExitIconDetail("Marine Traffic & Weather Radar","https://play.google.com/store/apps/details?id=com.sampledev.marinetraffic",R.drawable._6));
        list.add(new ExitIconDetail("GPS Field Area and Distance Measurement Calculator","https://play.google.com/store/apps/details?id=com.sampledev.fieldarea",R.drawable._7));
        list.add(new ExitIconDetail("GPS Navigation & Route Maps-GPS Directions Tracker","https://play.google.com/store/apps/details?id=com.sampledev.routefinder",R.drawable._8));

        return list;
    }


}
