// Stand-in for the StartApp SDK's StartAppAd: plain, no splash and no ad is ever shown.
package com.startapp.sdk.adsbase;

import android.content.Context;

/**
 * Full-screen ads. There is no splash to disable and showAd shows nothing.
 */
public class StartAppAd {

    private StartAppAd() {
    }

    public static void disableSplash() {
    }

    public static void showAd(Context context) {
    }
}
