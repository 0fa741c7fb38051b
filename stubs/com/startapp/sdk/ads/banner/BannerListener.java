// Stand-in for the StartApp SDK's BannerListener: plain, none of these callbacks ever fires.
package com.startapp.sdk.ads.banner;

import android.view.View;

/**
 * Callbacks of a banner. The stand-in banner loads nothing, so none is ever called.
 */
public interface BannerListener {

    void onReceiveAd(View banner);

    void onFailedToReceiveAd(View banner);

    void onImpression(View banner);

    void onClick(View banner);
}
