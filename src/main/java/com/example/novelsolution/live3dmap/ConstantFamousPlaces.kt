/*
 * Each call to getAllLocations gives a place's position in the list as its index, so an index
 * passed between screens, such as placeindex 3 in the tests, picks one place with its coordinates,
 * name and bearing.
 */
package com.example.novelsolution.live3dmap

import com.google.android.gms.maps.model.LatLng

/**
 * The famous places of the menus, in the order of their placeindex (0 to 16), each with the
 * bearing its panorama faces.
 */
class ConstantFamousPlaces {

    /**
     * It lives in the companion, so Java callers reach it as
     * ConstantFamousPlaces.Companion.getAllLocations() without creating an instance.
     */
    companion object {
        /**
         * Each call builds a new list of new MyLocation objects, so a caller may change its copy
         * without affecting others. For example, index 3 is Chichen Itza at 20.6843,-88.5678 with
         * bearing 20, which FamousPlacesViewTest checks.
         */
        fun getAllLocations(): ArrayList<MyLocation> = arrayListOf(
                MyLocation(LatLng(27.1751, 78.0421), "Taj Mahal", 0),
                MyLocation(LatLng(-22.9519, -43.2105), "Christ the Redeemer", 330),
                MyLocation(LatLng(-13.1631, -72.5450), "Machu Picchu", 320),
                MyLocation(LatLng(20.6843, -88.5678), "Chichen Itza", 20),
                MyLocation(LatLng(41.8902, 12.4922), "The Colosseum", 60),
                MyLocation(LatLng(30.3222, 35.4513), "Petra", 30),
                MyLocation(LatLng(40.4319, 116.5704), "Great Wall of China", 70),
                MyLocation(LatLng(40.6892, -74.0445), "Statue of Liberty", 40),
                MyLocation(LatLng(51.5081, -0.0759), "Tower of London", 10),
                MyLocation(LatLng(21.4225, 39.8262), "Kaaba", 0),
                MyLocation(LatLng(43.3183, 11.3314), "Siena", 330),
                MyLocation(LatLng(48.8530, 2.3499), "Notre-Dame de Paris", 90),
                MyLocation(LatLng(40.2956, 116.2322), "Ming Tombs", 0),
                MyLocation(LatLng(25.1972, 55.2744), "Burj Khalifa", 340),
                MyLocation(LatLng(51.5033, -0.1196), "London Eye", 20),
                MyLocation(LatLng(52.3584, 4.8811), "Van Gogh Museum", 320),
                MyLocation(LatLng(51.5055, -0.0754), "Tower Bridge", 60))
    }
}
