// Stand-in for the Facebook Audience Network SDK's AdListener: plain, none of these callbacks ever fires.
package com.facebook.ads;

/**
 * Callbacks of a banner load. The stand-in loads nothing, so none is ever called.
 */
public interface AdListener {

    void onError(Ad ad, AdError error);

    void onAdLoaded(Ad ad);

    void onAdClicked(Ad ad);

    void onLoggingImpression(Ad ad);
}
