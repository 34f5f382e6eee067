/*
 * Turns a spoken destination into a list of place suggestions. The mic button starts speech
 * recognition, and onActivityResult hands the top match to RetriveData, which queries the Google
 * Places Autocomplete web service in the background and pushes the returned descriptions into
 * mAdapter for rv_match_list. A guillotine slide-down menu lists fixed landmarks that open
 * FamousPlacesView by index, and guillotineListener keeps guillotineState in step with it so that
 * back presses close the menu first. When both stored purchase values are empty, a banner and an
 * interstitial are loaded; the interstitial is shown on back, and closing it finishes the
 * activity. getValues performs the same lookup synchronously on the calling thread.
 */
package com.example.novelsolution.live3dmap.voiceStreetView

import android.content.Intent
import android.os.AsyncTask
import android.os.Bundle
import android.speech.RecognizerIntent
import android.support.design.widget.NavigationView
import android.support.v7.app.AppCompatActivity
import android.support.v7.widget.LinearLayoutManager
import android.util.Log
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.widget.FrameLayout
import android.widget.Toast

import com.example.novelsolution.live3dmap.AppPurchesPref
import com.example.novelsolution.live3dmap.FamousPlacesView
import com.example.novelsolution.live3dmap.R
import com.example.novelsolution.live3dmap.exitActivity.Constant
import com.example.novelsolution.live3dmap.utils.CommonUtils
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.InterstitialAd
import com.yalantis.guillotine.animation.GuillotineAnimation
import com.yalantis.guillotine.interfaces.GuillotineListener

import java.io.IOException
import java.io.InputStreamReader
import java.net.HttpURLConnection
import java.net.MalformedURLException
import java.net.URL
import java.net.URLEncoder

import kotlinx.android.synthetic.main.ac_voice_streetview.*

import org.json.JSONException
import org.json.JSONObject

class StreetViewVoice : AppCompatActivity(), NavigationView.OnNavigationItemSelectedListener {

    /**
     * Request code passed to the recognizer launch and checked again in onActivityResult; the two
     * must stay equal or results are ignored.
     */
    val RECOGNIZER_CODE = 0

    /**
     * Stays null unless ads are set up in onCreate, and onBackPressed relies on that null check to
     * skip the ad.
     */
    var mInterstitialAd: InterstitialAd? = null
    private val RIPPLE_DURATION: Long = 250
    private var guillotineAnimation: GuillotineAnimation? = null

/**
 * Written only by guillotineListener, so it reflects the animation's own open and close callbacks
 * rather than button taps.
 */
internal var guillotineState = GuillotineState.CLOSED

/**
 * Shared with each RetriveData task, which replaces its data once a lookup succeeds.
 */
var mAdapter: BaseRecyclerAdapter<String, MatchItemHolderStreetView>? = null

    enum class GuillotineState {
        OPENED, CLOSED
    }

    private val guillotineListener = object : GuillotineListener {
        override fun onGuillotineOpened() {
            guillotineState = GuillotineState.OPENED
        }

        override fun onGuillotineClosed() {

            guillotineState = GuillotineState.CLOSED

        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.ac_voice_streetview)
        // Starts empty; rows appear only after the first successful autocomplete lookup.
        mAdapter = BaseRecyclerAdapter<String, MatchItemHolderStreetView>(R.layout.li_matches, MatchItemHolderStreetView::class.java)
        rv_match_list.layoutManager = LinearLayoutManager(applicationContext, LinearLayoutManager.VERTICAL, false)
        rv_match_list.adapter = mAdapter

        val appPurchesPref = AppPurchesPref(applicationContext)
        // Ads are set up only when getItemDetail() and getProductId() both return empty strings.
        // Otherwise mInterstitialAd stays null and the banner is never loaded.
        if(appPurchesPref.getItemDetail()=="" && appPurchesPref.getProductId() ==""){
            val adRequest = AdRequest.Builder().build()
            if (Constant.isNetworkAvailable(this)) {
                adView.loadAd(adRequest)
            } else {
                // Without a network the banner slot is hidden but still keeps its layout space,
                // because the visibility is INVISIBLE rather than GONE.
                adView.visibility = View.INVISIBLE
            }

              mInterstitialAd =  InterstitialAd(this)
            mInterstitialAd!!.setAdUnitId(getString(R.string.interstitial_full_screen))
            // Loading starts here, so by the time the user presses back, isLoaded may be true and
            // the ad can be shown.
            mInterstitialAd!!.loadAd(AdRequest.Builder().build())

            mInterstitialAd!!.setAdListener(object : AdListener() {
                override fun onAdLoaded() {

                    super.onAdLoaded()
                }

                override fun onAdClosed() {
                    super.onAdClosed()
                    // Closing the interstitial completes the back action that showed it, since
                    // onBackPressed returned without calling super.
                    finish()
                }
            })
        }


        /*****************Navigation menu***********/
        val guillotineMenu = LayoutInflater.from(this).inflate(R.layout.guillotine, null)
        // The menu is added to the root FrameLayout, so it is drawn over the screen content that
        // it slides across.
        findViewById<FrameLayout>(R.id.root).addView(guillotineMenu)

        val navigationView = findViewById<NavigationView>(R.id.nav_guillotine)
        navigationView.setNavigationItemSelectedListener(this)
        // setClosedOnStart(true) matches the initial CLOSED value of guillotineState, so the first
        // back press is not taken up by closing a menu that is already closed.
        guillotineAnimation = GuillotineAnimation.GuillotineBuilder(guillotineMenu, guillotineMenu.findViewById(R.id.guillotine_hamburger), content_hamburger)
                .setStartDelay(RIPPLE_DURATION).setActionBarViewForAnimation(toolbar)
                .setClosedOnStart(true).setGuillotineListener(guillotineListener).build()
        /**End Guillotine Settings**/


        street_btn_mic.setOnClickListener(View.OnClickListener {
            // Any exception while starting recognition is shown as a toast with its message
            // instead of crashing the activity.
            try {
                //Recognize speech
                CommonUtils.startRecognizeIntent(this, "Where you want to go!\nSpeak Now!", 5, RECOGNIZER_CODE)
            } catch (e: Exception) {
                Toast.makeText(this, "" + e.message, Toast.LENGTH_LONG).show()
            }
        })


    }


    override fun onBackPressed() {
        // Back closes an open menu first. Otherwise a loaded interstitial takes the press, and
        // only when no ad is ready does the default back handling run.
        if (guillotineState == GuillotineState.OPENED) {
            guillotineAnimation?.close()
        } else {
            if (mInterstitialAd != null) {
                if (mInterstitialAd!!.isLoaded) {
                    mInterstitialAd!!.show()
                    return
                }
            }
            super.onBackPressed()

        }
    }

    override fun onNavigationItemSelected(item: MenuItem): Boolean {
        val id = item.itemId
        // Each landmark item maps to a fixed placeindex from 0 to 16 that FamousPlacesView
        // receives; for example, nav_petra sends 5. An unmatched id starts nothing, but the menu
        // still closes and the item is reported as handled.
        if (id == R.id.nav_taj_mahal) {
            startActivity(Intent(this, FamousPlacesView::class.java).putExtra("placeindex", 0))
        } else if (id == R.id.nav_christ_the_redeemer) {
            startActivity(Intent(this, FamousPlacesView::class.java).putExtra("placeindex", 1))
        } else if (id == R.id.nav_machu_picchu) {
            startActivity(Intent(this, FamousPlacesView::class.java).putExtra("placeindex", 2))
        } else if (id == R.id.nav_chichen_itza) {
            startActivity(Intent(this, FamousPlacesView::class.java).putExtra("placeindex", 3))
        } else if (id == R.id.nav_the_colosseum) {
            startActivity(Intent(this, FamousPlacesView::class.java).putExtra("placeindex", 4))
        } else if (id == R.id.nav_petra) {
            startActivity(Intent(this, FamousPlacesView::class.java).putExtra("placeindex", 5))
        } else if (id == R.id.nav_great_wall) {
            startActivity(Intent(this, FamousPlacesView::class.java).putExtra("placeindex", 6))
        } else if (id == R.id.nav_statue_liberty) {
            startActivity(Intent(this, FamousPlacesView::class.java).putExtra("placeindex", 7))
        } else if (id == R.id.nav_tower_london) {
            startActivity(Intent(this, FamousPlacesView::class.java).putExtra("placeindex", 8))
        } else if (id == R.id.nav_kaaba) {
            startActivity(Intent(this, FamousPlacesView::class.java).putExtra("placeindex", 9))
        } else if (id == R.id.nav_siena) {
            startActivity(Intent(this, FamousPlacesView::class.java).putExtra("placeindex", 10))
        } else if (id == R.id.nav_north_deparis) {
            startActivity(Intent(this, FamousPlacesView::class.java).putExtra("placeindex", 11))
        } else if (id == R.id.nav_ming_tombs) {
            startActivity(Intent(this, FamousPlacesView::class.java).putExtra("placeindex", 12))
        } else if (id == R.id.nav_burj_khalifa) {
            startActivity(Intent(this, FamousPlacesView::class.java).putExtra("placeindex", 13))
        } else if (id == R.id.nav_london_eye) {
            startActivity(Intent(this, FamousPlacesView::class.java).putExtra("placeindex", 14))
        } else if (id == R.id.nav_van_gone_museum) {
            startActivity(Intent(this, FamousPlacesView::class.java).putExtra("placeindex", 15))
        } else if (id == R.id.nav_tower_bridge) {
            startActivity(Intent(this, FamousPlacesView::class.java).putExtra("placeindex", 16)) }
        guillotineAnimation?.close()

        return true
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        if (requestCode == RECOGNIZER_CODE) {
              // The result list is checked, but resultCode is not, so a cancelled recognition with
              // no data goes to the toast branch.
              val matches = data?.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS)
            Log.d("this ->", "matches: ")

            if (matches != null) {
                // Only the first candidate is looked up. With matches ["paris", "pairs"], the
                // query input is "paris", and the other candidates are only logged.
                RetriveData(mAdapter).execute(matches[0])
                for (match in matches) {
                    //converted speech is one of the values in list, you can also display list in dropdown or something to let user select from that
                    Log.d("this ->", match)
                }
            } else {
                try {
                    Toast.makeText(this, "Didn't catch that. Try  again", Toast.LENGTH_LONG).show()
                } catch (e: Exception) {
                    Log.e("TopMessageManager", "" + e.message)
                }
            }
        }
    }



    /**
     * Runs one autocomplete lookup off the main thread and delivers the list of descriptions to
     * the adapter it was given.
     */
    class RetriveData(mAdapter: BaseRecyclerAdapter<String, MatchItemHolderStreetView>?): AsyncTask<String, Void, ArrayList<String>>() {
        val adapter = mAdapter

        /**
         * Only str[0] is used. A null return means the request or the JSON parsing failed, and
         * onPostExecute then leaves the list unchanged.
         */
        override fun doInBackground(vararg str: String): ArrayList<String>? {
            var resultList: ArrayList<String>? = null
            // The endpoint can be overridden with the places.autocomplete.url system property; the
            // key and the URL-encoded spoken text are appended as query parameters.
            val placesApiBaseUrl = StringBuilder(System.getProperty("places.autocomplete.url", "https://maps.googleapis.com/maps/api/place/autocomplete/json"))
            placesApiBaseUrl.append("?key=" + "YOUR_PLACES_API_KEY")
            var conn: HttpURLConnection? = null

            try {

                val url = URL(placesApiBaseUrl.toString() + "&input=" + URLEncoder.encode(str[0], "utf8"))
                conn = url.openConnection() as HttpURLConnection
                val jsonResults = StringBuilder()

                //Load the results into a StringBuilder
                var read: Int
                val buff = CharArray(1024)
                val isw = InputStreamReader(conn.inputStream)
                // Reads in chunks of at most 1024 chars until read returns -1. A 2500-char
                // response arrives as 1024, 1024 and 452, then the loop ends.
                read = isw.read(buff)
                while (read != -1) {
                    jsonResults.append(buff, 0, read)
                    read = isw.read(buff)
                }

                try {
                    //Create a JSON object hierarchy from the results
                    val jsonObj = JSONObject(jsonResults.toString())
                    // A response without a "predictions" array throws a JSONException, which the
                    // outer handler turns into a null result.
                    val predsJsonArray = jsonObj.getJSONArray("predictions")

                    // Extract the Place descriptions from the results
                    // and store each place into resultList object <- Array List
                    resultList = ArrayList(predsJsonArray.length())
                    for (i in 0 until predsJsonArray.length()) {
                        try {
                            System.out.println(predsJsonArray.getJSONObject(i).getString("description"))
                            System.out.println("============================================================")
                            // If one entry has no "description", the descriptions collected before
                            // it are returned. With five predictions where the third fails, the
                            // list holds the first two.
                            resultList.add(predsJsonArray.getJSONObject(i).getString("description"))
                        } catch (e: JSONException) {
                            // Keep the places read so far
                            return resultList
                        }
                    }

                } catch (e: JSONException) {
                    resultList = null
                }

            } catch (e: MalformedURLException) {
                return null
            } catch (e: IOException) {
                return null
            } catch (e: Throwable) {
                // Catches everything else, including runtime exceptions from the connection, so
                // the task always finishes with null instead of crashing the worker.
                e.printStackTrace()
                return null
            } finally {
                // Runs on every return above, so the connection and its stream are released.
                conn?.disconnect()
            }

            return resultList
        }

        override fun onPostExecute(result: ArrayList<String>?) {
            super.onPostExecute(result)
            if (result != null) {

                    // onPostExecute runs on the main thread, so the adapter is updated safely from
                    // here.
                    adapter?.setData(result)



            }
        }
    }

    /**
     * Same lookup and parsing as RetriveData.doInBackground, but it blocks the calling thread on
     * network I/O. On Android's main thread the network access throws, and the Throwable catch
     * turns that into null.
     */
    fun getValues(str: String): ArrayList<String>? {
        var resultList: ArrayList<String>? = null

        val placesApiBaseUrl = StringBuilder(System.getProperty("places.autocomplete.url", "https://maps.googleapis.com/maps/api/place/autocomplete/json"))
        placesApiBaseUrl.append("?key=" + "YOUR_PLACES_API_KEY")

        try {

            val url = URL(placesApiBaseUrl.toString() + "&input=" + URLEncoder.encode(str, "utf8"))
            val conn = url.openConnection() as HttpURLConnection
            val jsonResults = StringBuilder()

            //Load the results into a StringBuilder
            var read: Int
            val buff = CharArray(1024)
            val isw = InputStreamReader(conn.inputStream)
            read = isw.read(buff)
            while (read != -1) {
                jsonResults.append(buff, 0, read)
                read = isw.read(buff)
            }

            try {
                //Create a JSON object hierarchy from the results
                val jsonObj = JSONObject(jsonResults.toString())
                val predsJsonArray = jsonObj.getJSONArray("predictions")

                // Extract the Place descriptions from the results
                // and store each place into resultList object <- Array List
                resultList = ArrayList(predsJsonArray.length())
                for (i in 0 until predsJsonArray.length()) {
                    try {
                        System.out.println(predsJsonArray.getJSONObject(i).getString("description"))
                        System.out.println("============================================================")
                        resultList.add(predsJsonArray.getJSONObject(i).getString("description"))
                    } catch (e: JSONException) {
                        // Keep the places read so far
                        return resultList
                    }
                }

            } catch (e: JSONException) {
                // Discards any partial list when the top-level response cannot be parsed, so
                // callers get null rather than an empty list.
                resultList = null
            }

        } catch (e: MalformedURLException) {
            return null
        } catch (e: IOException) {
            return null
        } catch (e: Throwable) {
            e.printStackTrace()
            return null
        }

        return resultList
    }


}
