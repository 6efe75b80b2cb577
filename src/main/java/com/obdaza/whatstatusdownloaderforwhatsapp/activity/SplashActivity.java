/*
 * Shows a splash layout whose app-name text uses a font loaded from assets, then after one second
 * opens MainActivity and finishes itself.
 */
package com.obdaza.whatstatusdownloaderforwhatsapp.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.widget.TextView;

import com.obdaza.whatstatusdownloaderforwhatsapp.R;
import com.google.firebase.analytics.FirebaseAnalytics;

public class SplashActivity extends Activity {

    private FirebaseAnalytics mFirebaseAnalytics;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);

        TextView appName = findViewById(R.id.tv_appname);
        appName.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/arlrdbd.ttf"));

        // The no-argument Handler binds to the calling thread's Looper, which is the main thread
        // in onCreate, so the runnable runs on the UI thread about 1000 ms later.
        new Handler().postDelayed(new DelayedLaunchRunnable(), 1000);

        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
    }

    /**
     * Posted by onCreate; as an inner class it holds a reference to the splash activity until it
     * runs.
     */
    class DelayedLaunchRunnable implements Runnable {
        @Override
        public void run() {
            // Start MainActivity
            startActivity(new Intent(SplashActivity.this, MainActivity.class));

            // Make sure this Activity can't be returned to
            finish();
        }
    }

}
