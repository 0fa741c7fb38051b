// Stand-in for the Facebook Audience Network SDK's InterstitialAdListener: plain, none of these callbacks ever fires.
package com.facebook.ads;

/**
 * Callbacks of an interstitial. The stand-in loads and shows nothing, so none is ever called.
 */
public interface InterstitialAdListener extends AdListener {

    void onInterstitialDisplayed(Ad ad);

    void onInterstitialDismissed(Ad ad);
}
