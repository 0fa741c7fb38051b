/*
 * Shows a banner in an activity, trying a Facebook AdView first and switching to the StartApp
 * banner when that load fails. The context must be an Activity whose layout holds banner_container
 * and startAppBanner, because both are looked up by id and cast. The two listeners pass control
 * back and forth: a Facebook error shows the StartApp banner, and a StartApp failure loads the
 * Facebook ad into the container again.
 */
package com.VELBEVIA.logoesportmakerVII.ads;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import com.VELBEVIA.esportlogomakerVII.R;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.startapp.sdk.ads.banner.Banner;
import com.startapp.sdk.ads.banner.BannerListener;

public class BannerAd {

    private AdView adView;
    private Banner startAppBanner;
    private final Context context;

    private LinearLayout bannerContainer;

    public BannerAd(Context context, String placementId) {
        this.context = context;
        initBanner(placementId);
    }

    private void initBanner(String placementId) {

        bannerContainer = ((Activity) context)
                .findViewById(R.id.banner_container);


        // Empties the container first, so each new BannerAd leaves only its own view there.
        bannerContainer.removeAllViews();

        adView = new AdView(context, placementId, AdSize.BANNER_HEIGHT_50);

        startAppBanner = ((Activity) context).findViewById(R.id.startAppBanner);

        // The StartApp view stays hidden unless the Facebook load reports an error.
        startAppBanner.hideBanner();

        loadFacebookAd();
    }

    private void loadFacebookAd() {
        // Removing the view before adding it lets this method run again after a StartApp failure
        // without adding the same AdView twice, since Android rejects a view that already has a
        // parent.
        bannerContainer.removeView(adView);

        bannerContainer.addView(adView);

        adView.loadAd(adView.buildLoadAdConfig()
                .withAdListener(new AdListener() {
                    @Override
                    public void onError(Ad ad, AdError error) {
                        // fall back to the StartApp banner
                        loadStartAppBanner();
                    }

                    @Override
                    public void onAdLoaded(Ad ad) {

                    }

                    @Override
                    public void onAdClicked(Ad ad) {

                    }

                    @Override
                    public void onLoggingImpression(Ad ad) {

                    }
                })
                .build());
    }

    private void loadStartAppBanner() {
        startAppBanner.setBannerListener(new BannerListener() {
            @Override
            public void onReceiveAd(View view) {

            }

            @Override
            public void onFailedToReceiveAd(View view) {
                // fall back to the Facebook banner
                loadFacebookAd();
            }

            @Override
            public void onImpression(View view) {

            }

            @Override
            public void onClick(View view) {

            }
        });
        startAppBanner.showBanner();
    }
}
