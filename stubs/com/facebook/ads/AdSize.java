// Stand-in for the Facebook Audience Network SDK's AdSize: plain, a name for the one banner size used.
package com.facebook.ads;

/**
 * A banner size. Only the 50 dp high banner exists here.
 */
public class AdSize {

    /**
     * Holds no width or height here, unlike the SDK's sizes.
     */
    public static final AdSize BANNER_HEIGHT_50 = new AdSize();

    private AdSize() {
    }
}
