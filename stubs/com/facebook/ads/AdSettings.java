// Stand-in for the Facebook Audience Network SDK's AdSettings: plain, it keeps nothing and reaches no network.
package com.facebook.ads;

/**
 * Global ad settings. Nothing is kept: no ad is ever requested.
 */
public class AdSettings {

    private AdSettings() {
    }

    /**
     * Empty here; the SDK registers this hash as a test device.
     */
    public static void addTestDevice(String deviceIdHash) {
    }
}
