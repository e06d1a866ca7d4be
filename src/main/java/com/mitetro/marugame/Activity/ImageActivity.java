/*
 * Shows a picture fetched from the URL in the launching intent's "url" extra, with a banner ad
 * loaded beneath it. onCreate sets the layout, requests the ad, finds the image view and then
 * starts ImageTask. That task opens and decodes the stream on a worker thread and hands the bitmap
 * back to onPostExecute on the UI thread, which sets it into imageView.
 */
package com.mitetro.marugame.Activity;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.widget.ImageView;

import com.mitetro.marugame.R;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.io.InputStream;
import java.net.URL;

/**
 * Shows the image at the "url" extra, above a banner ad.
 */
public class ImageActivity extends Activity {
    private AdView mAdView;
    private ImageView imageView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_image);
        mAdView = (AdView) findViewById(R.id.adView);
        // AdMob ADD
        AdRequest adRequestBottom = new AdRequest.Builder()
                .build();
        mAdView.loadAd(adRequestBottom);

        imageView = (ImageView) findViewById(R.id.imageView);
        // imageView has to be found before the task starts, because onPostExecute writes into it.
        new ImageTask().execute(getIntent().getStringExtra("url"));
    }

    // Reads the image off the UI thread and shows it there.
    private class ImageTask extends AsyncTask<String, Void, Bitmap> {
        @Override
        protected Bitmap doInBackground(String... urls) {
            // Try-with-resources closes the stream whether decoding returns or throws.
            try (InputStream in = new URL(urls[0]).openStream()) {
                return BitmapFactory.decodeStream(in);
            } catch (Exception e) {
                // A failure to open or read the URL is logged and becomes a null bitmap, so
                // onPostExecute still runs.
                Log.e("ImageActivity", String.valueOf(e));
                return null;
            }
        }

        @Override
        protected void onPostExecute(Bitmap bitmap) {
            imageView.setImageBitmap(bitmap);
        }
    }
}
