/*
 * Creates one interstitial helper per manager and a new banner object for each showBanner call,
 * which attaches itself to the context's banner views.
 */
package com.VELBEVIA.logoesportmakerVII.ads;

import android.content.Context;

public class AdManager {

    private Context context;

    private InterstitialHelper interstitial;

    public AdManager(Context context) {
        this.context = context;
        interstitial = new InterstitialHelper(context);

    }

    public void loadInterstitial() {
        interstitial.reloadAd();
    }

    public void showBanner(String placementId) {
        new BannerAd(context, placementId);
    }

    public void showInterstitial() {
        interstitial.showInterstitial();
    }

}
