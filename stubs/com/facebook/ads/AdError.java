// Stand-in for the Facebook Audience Network SDK's AdError: plain, no error is ever reported.
package com.facebook.ads;

/**
 * Why an ad failed to load, as handed to onError (which never runs here).
 */
public class AdError {
}
