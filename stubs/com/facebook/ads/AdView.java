// Stand-in for the Facebook Audience Network SDK's AdView: plain, nothing loads, no callback fires.
package com.facebook.ads;

import android.content.Context;
import android.view.View;

/**
 * A banner view that stays empty: loadAd requests nothing and the listener is never called.
 */
public class AdView extends View {

    public AdView(Context context, String placementId, AdSize adSize) {
        super(context);
    }

    /** No ad ever loads, so the view takes no room. */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(0, 0);
    }

    public AdViewLoadConfigBuilder buildLoadAdConfig() {
        return new AdViewLoadConfigBuilder();
    }

    /**
     * Does nothing here; the SDK's loadAd requests a banner and reports the outcome to the
     * config's listener.
     */
    public void loadAd(AdViewLoadConfig config) {
    }

    /**
     * The settings of one load request.
     */
    public static class AdViewLoadConfig {

        private AdViewLoadConfig() {
        }
    }

    /**
     * Builds a load request. The listener is dropped, since no ad ever loads.
     */
    public static class AdViewLoadConfigBuilder {

        private AdViewLoadConfigBuilder() {
        }

        public AdViewLoadConfigBuilder withAdListener(AdListener listener) {
            return this;
        }

        public AdViewLoadConfig build() {
            return new AdViewLoadConfig();
        }
    }
}
