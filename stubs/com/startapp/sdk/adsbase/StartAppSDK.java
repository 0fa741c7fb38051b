// Stand-in for the StartApp SDK's StartAppSDK: plain, init sets nothing up and reaches no network.
package com.startapp.sdk.adsbase;

import android.content.Context;

/**
 * Setup of the ad SDK. Nothing happens here.
 */
public class StartAppSDK {

    private StartAppSDK() {
    }

    public static void init(Context context, String appId, boolean returnAdsEnabled) {
    }
}
