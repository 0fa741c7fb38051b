/*
 * Holds one Facebook interstitial for the placement id in AppConstants and shows a StartApp
 * interstitial when that ad is not ready. The constructor loads nothing: reloadAd starts the first
 * load, and closing a shown ad starts the next one.
 */
package com.VELBEVIA.logoesportmakerVII.ads;

import android.content.Context;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.startapp.sdk.adsbase.StartAppAd;

import galnovan.AppConstants;

public class InterstitialHelper {

    private InterstitialAd interstitialAd;
    private Context context;

    public InterstitialHelper(Context context) {
        this.context = context;
        interstitialAd = new InterstitialAd(context, AppConstants.interstitialPlacementId);
    }

    private void loadAd() {
        interstitialAd.loadAd(interstitialAd.buildLoadAdConfig().withAdListener(new InterstitialAdListener() {
            @Override
            public void onError(Ad ad, AdError error) {
                //ad failed to load
            }

            @Override
            public void onAdLoaded(Ad ad) {
                //ad loaded successfully
            }

            @Override
            public void onAdClicked(Ad ad) {
                //ad clicked
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                //ad impression logged
            }

            @Override
            public void onInterstitialDisplayed(Ad ad) {

            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                // Starts the next load as soon as this ad closes, so a later showInterstitial can
                // find an ad ready.
                reloadAd();
            }

        }).build());
    }

    public void reloadAd() {
        loadAd();
    }

    public void showInterstitial() {
        if (interstitialAd == null || !interstitialAd.isAdLoaded()) {
            // With no loaded ad, the StartApp ad is shown instead and a new load starts for the
            // next call.
            StartAppAd.showAd(context);
            reloadAd();
        } else {
            interstitialAd.show();
        }
    }
}
