// Stand-in for the Facebook Audience Network SDK's InterstitialAd: plain, nothing loads or shows, no callback fires.
package com.facebook.ads;

import android.content.Context;

/**
 * A full-screen ad that never loads: isAdLoaded is always false and show does nothing.
 */
public class InterstitialAd {

    public InterstitialAd(Context context, String placementId) {
    }

    /**
     * Empty, as is show(); the SDK's loadAd fetches an ad and calls the config's listener.
     */
    public void loadAd(InterstitialLoadAdConfig config) {
    }

    public InterstitialLoadAdConfigBuilder buildLoadAdConfig() {
        return new InterstitialLoadAdConfigBuilder();
    }

    public boolean isAdLoaded() {
        return false;
    }

    public void show() {
    }

    /**
     * The settings of one load request.
     */
    public static class InterstitialLoadAdConfig {

        private InterstitialLoadAdConfig() {
        }
    }

    /**
     * Builds a load request. The listener is dropped, since no ad ever loads.
     */
    public static class InterstitialLoadAdConfigBuilder {

        private InterstitialLoadAdConfigBuilder() {
        }

        public InterstitialLoadAdConfigBuilder withAdListener(InterstitialAdListener listener) {
            return this;
        }

        public InterstitialLoadAdConfig build() {
            return new InterstitialLoadAdConfig();
        }
    }
}
