/*
 * Plays a video streamed from the address in the "url" intent extra, with standard playback
 * controls, below a bottom AdMob banner that is requested once when the screen is created.
 */
package com.mitetro.marugame.Activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.widget.MediaController;
import android.widget.VideoView;

import com.mitetro.marugame.R;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

public class VideoActivity extends Activity {
	private String data;
	private AdView mAdView;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_video);
        mAdView = (AdView) findViewById(R.id.adView);
        // AdMob ADD
        AdRequest adRequestBottom = new AdRequest.Builder()
                .build();
        mAdView.loadAd(adRequestBottom);

        // Any exception thrown while setting up playback, such as a missing "url" extra reaching
        // Uri.parse, is caught and ignored, so the screen stays open without a video.
        try {
            // Find your VideoView in your activity_video.xml layout
            VideoView videoView = (VideoView) findViewById(R.id.videoView1);
            videoView.requestFocus();
            // Execute MediaController to play the video
            videoView.setMediaController(new MediaController(this));

            // Get the URL from the "url" intent extra
            Intent intent = getIntent();
            data = intent.getStringExtra(
                    "url");

            // The player needs this address before start() can begin playback.
            videoView.setVideoURI(Uri.parse(data));

            // Start the VideoView
            videoView.start();
        } catch (Exception e) {
        }

    }

}
