/*
 * Launches the app under Robolectric on a 360 by 640 dp xhdpi screen and waits for the main layout
 * to be shown, with 20000 as the limit. It then saves a screenshot of the activity and prints the
 * file's absolute path.
 */
package com.VELBEVIA.logoesportmakerVII;

import android.app.Activity;

import com.VELBEVIA.esportlogomakerVII.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The README's start command: launches the app in Robolectric, lets the splash finish and writes
 * target/screenshot.png. Not a test (surefire does not pick it up).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp {

    @Test
    public void start() throws Exception {
        Activity activity = Launcher.start();
        Launcher.waitUntilShown(activity.findViewById(R.id.main_layout), 20000);
        System.out.println("Screenshot: " + Launcher.screenshot(activity, "screenshot.png").getAbsolutePath());
    }
}
