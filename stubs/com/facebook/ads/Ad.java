// Stand-in for the Facebook Audience Network SDK's Ad: plain, no ad ever exists.
package com.facebook.ads;

/**
 * An ad, as handed to the listeners (which never run here).
 */
public interface Ad {
}
