package com.example.novelsolution.live3dmap;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.example.novelsolution.live3dmap.exitActivity.Exit;
import com.example.novelsolution.live3dmap.voiceStreetView.StreetViewActivity;
import com.example.novelsolution.live3dmap.voiceStreetView.StreetViewVoice;

/**
 * The launcher's home screen: one button each for voice navigation, the street view explorer and
 * voice street view. Back leaves through the exit screen.
 */
public class MainActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        findViewById(R.id.voice_navigation).setOnClickListener(v -> startActivity(new Intent(this, VoiceSearch.class)));
        findViewById(R.id.street_view).setOnClickListener(v -> startActivity(new Intent(this, StreetViewActivity.class)));
        findViewById(R.id.voice_street_view).setOnClickListener(v -> startActivity(new Intent(this, StreetViewVoice.class)));
    }

    @Override
    public void onBackPressed() {
        startActivity(new Intent(this, Exit.class));
        finish();
    }
}
