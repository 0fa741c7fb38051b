/*
 * Initialises the ad SDK once when the process starts, with the id from AppConstants, and disables
 * its splash ad.
 */
package galnovan;

import androidx.multidex.MultiDexApplication;

import com.startapp.sdk.adsbase.StartAppAd;
import com.startapp.sdk.adsbase.StartAppSDK;

public class App extends MultiDexApplication {
    @Override
    public void onCreate() {
        super.onCreate();

        StartAppSDK.init(this, AppConstants.startAppId, false);

        StartAppAd.disableSplash();
    }
}
