/*
 * Shows a splash ring that fills step by step, then swaps to the main menu and asks for storage
 * permission; the menu buttons open the drawing screen, the gallery, the template mode of the
 * drawing screen or the privacy page. A worker thread paces the ring by sending 70 messages, 100
 * ms apart, to a Handler created in startLoading on the main thread. That Handler bumps the shared
 * progress counter and updates the bar. onCreate finds splashLayout and mainLayout before calling
 * startLoading, because the completion listener uses both.
 */
package com.VELBEVIA.logoesportmakerVII;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;

import com.VELBEVIA.esportlogomakerVII.R;
import com.VELBEVIA.logoesportmakerVII.ads.AdManager;
import com.facebook.ads.AdSettings;

import io.netopen.hotbitmapgg.library.view.RingProgressBar;
import galnovan.AppConstants;

public class MainActivity extends Activity implements View.OnClickListener {

    RelativeLayout splashLayout;
    LinearLayout mainLayout;

    RingProgressBar progressBar;

    int progress = 0;

    public AdManager adManager;

    /**
     * Returns true when writing to external storage is already allowed, either granted at runtime
     * on Android M and later or granted at install below M. Otherwise it starts the system request
     * with request code 1 and returns false without waiting for the answer.
     */
    private boolean requestStoragePermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    == PackageManager.PERMISSION_GRANTED) {
                return true;
            } else {
                ActivityCompat.requestPermissions(this,
                        new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
                return false;
            }

        }
        return true;
    }

    private void bindClickListeners() {
        findViewById(R.id.start_button).setOnClickListener(this);
        findViewById(R.id.gallery).setOnClickListener(this);
        findViewById(R.id.template_button).setOnClickListener(this);
        findViewById(R.id.privacy).setOnClickListener(this);
    }

    public void startLoading() {

        // A Handler built with no arguments binds to the looper of the calling thread;
        // startLoading runs from onCreate, so messages are handled on the main thread, where the
        // progress bar may be updated.
        final Handler handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                // progress stops at 70, matching the 70 messages sent; a message with any other
                // what value, or one arriving after the cap, is ignored.
                if (msg.what == 0 && progress < 70) {
                    progress++;
                    progressBar.setProgress(progress);
                }
            }
        };

        progressBar = findViewById(R.id.loading);
        // When the ring reports completion, the splash is hidden and the main layout shown before
        // storage permission is asked for, so the system dialog appears over the menu.
        progressBar.setOnProgressListener(new RingProgressBar.OnProgressListener() {
            @Override
            public void progressToComplete() {
                splashLayout.setVisibility(View.GONE);
                mainLayout.setVisibility(View.VISIBLE);
                requestStoragePermission();
            }
        });

        new Thread(new Runnable() {
            @Override
            public void run() {
                // 70 iterations of 100 ms each put about 7 seconds between the start and the last
                // message.
                for (int i = 0; i < 70; i++) {
                    try {
                        Thread.sleep(100);
                        handler.sendEmptyMessage(0);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }
        }).start();
    }

    @Override
    public void onBackPressed() {
        finish();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Each button starts its target activity first and then asks AdManager for an
            // interstitial.
            case R.id.start_button:
                Intent intent = new Intent(this, DrawActivity.class);
                startActivity(intent);
                adManager.showInterstitial();
                break;
            case R.id.gallery:
                startActivity(new Intent(this, Gallery.class));
                adManager.showInterstitial();
                break;
            case R.id.template_button:
                Intent templateIntent = new Intent(this, DrawActivity.class);
                // IS_T_S set to true marks the template entry into DrawActivity; the start button
                // opens the same activity without this extra.
                templateIntent.putExtra("IS_T_S", true);
                startActivity(templateIntent);
                adManager.showInterstitial();
                break;
            case R.id.privacy:
                Intent i = new Intent(Intent.ACTION_VIEW);
                // The privacy link opens the URL from string resources in whatever app handles
                // ACTION_VIEW for it.
                i.setData(Uri.parse(getResources().getString(R.string.privacy_policy_url)));
                startActivity(i);
                adManager.showInterstitial();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_main);
        splashLayout = findViewById(R.id.splash);
        mainLayout = findViewById(R.id.main_layout);
        startLoading();
        TextView privacyLink = findViewById(R.id.privacy);
        // The underline flag is OR-ed in so the text view's existing paint flags are kept.
        privacyLink.setPaintFlags(privacyLink.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        bindClickListeners();

        AdSettings.addTestDevice("YOUR_TEST_DEVICE_ID_HASH");

         // adManager is assigned here in onCreate, so it is set before any click can reach
         // onClick.
         adManager = new AdManager(this);
         adManager.loadInterstitial();
         adManager.showBanner(AppConstants.MAIN_BANNER);
    }
}
