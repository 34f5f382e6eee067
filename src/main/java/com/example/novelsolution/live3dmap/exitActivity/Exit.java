/*
 * Shows an exit screen with a three-column grid of promoted entries and two buttons. The entry
 * list is kept in a field so that a clicked grid position maps back to that entry's link, which
 * opens through an ACTION_VIEW intent. An interstitial ad is requested when the screen is created.
 * The "no" button and the back key both go through main(), which shows the ad if it has loaded and
 * otherwise starts MainActivity. The "yes" button only finishes the screen.
 */
package com.example.novelsolution.live3dmap.exitActivity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.example.novelsolution.live3dmap.MainActivity;
import com.example.novelsolution.live3dmap.R;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import java.util.List;

public class Exit extends AppCompatActivity implements ExitAdapter.OnExitItemClickListener {
	/**
	 * This is the same list instance given to the adapter, so adapter positions and list indexes
	 * match.
	 */
	List<ExitIconDetail> list;
	private InterstitialAd mInterstitialAd;

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.exit);
		// The ad is requested here, at creation, so it has time to load before the user leaves.
		mInterstitialAd = new InterstitialAd(this);
		mInterstitialAd.setAdUnitId("YOUR_AD_UNIT_ID");
		mInterstitialAd.loadAd(new AdRequest.Builder().build());

		RecyclerView recyclerView = findViewById(R.id.recycler_view);
        list = Constant.getFragmentOneData();
		ExitAdapter adapter = new ExitAdapter(list);
		recyclerView.setLayoutManager(new GridLayoutManager(getApplicationContext(),3));
		recyclerView.setItemAnimator(new DefaultItemAnimator());
		recyclerView.setAdapter(adapter);
		adapter.setOnExitItemClickListener(this);


		findViewById(R.id.no).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				main();
				finish();
			}
		});

findViewById(R.id.yes).setOnClickListener(new View.OnClickListener() {
	@Override
	public void onClick(View v) {
		finish();
	}
});

	}

	@Override
	public void OnItemClick(View view, int postion) {
		// The position indexes the shared list. For example, position 0 opens the first entry's
		// link.
		Intent otherIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(list.get(postion).getUrl()));
		startActivity(otherIntent);
	}

	/**
	 * If the ad has loaded, it is shown, and the listener set below starts MainActivity when the
	 * ad closes. Otherwise MainActivity starts at once.
	 */
	private void main() {

		if (mInterstitialAd.isLoaded()) {
			mInterstitialAd.show();
		} else {
			Intent i = new Intent(Exit.this, MainActivity.class);
			startActivity(i);
		}

		mInterstitialAd.setAdListener(new AdListener() {
			@Override
			public void onAdClosed() {
				try {
					Intent i = new Intent(Exit.this, MainActivity.class);
					startActivity(i);
				} catch (Exception e) {
					e.printStackTrace();
				}

			}
		});

	}

	/**
	 * The back key takes the same path as the "no" button before the default back handling runs.
	 */
	@Override
	public void onBackPressed() {

		main();
		super.onBackPressed();

	}

}
