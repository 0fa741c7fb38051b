/*
 * Test helper that starts the app from its manifest launcher entry, waits in real time for a view
 * to show, and saves screenshots. start() resolves the MAIN/LAUNCHER intent for the app's own
 * package and builds that activity with the same intent.
 */
package com.VELBEVIA.logoesportmakerVII;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.View;

import org.robolectric.RuntimeEnvironment;

import org.robolectric.Robolectric;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;

/**
 * Starts the app as Android would: the manifest's launcher activity, resolved from the MAIN/LAUNCHER intent.
 */
public final class Launcher {

    private Launcher() {
    }

    public static Activity start() throws ClassNotFoundException {
        android.content.Context context = RuntimeEnvironment.getApplication();
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(context.getPackageName());
        List<ResolveInfo> found = context.getPackageManager().queryIntentActivities(intent, 0);
        // Only the first match is used. An empty result throws from get(0).
        String name = found.get(0).activityInfo.name;
        intent.setClassName(context, name);
        Class<? extends Activity> type = Class.forName(name).asSubclass(Activity.class);
        // setup() takes the activity through create, start, resume and visible before it is
        // returned.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Runs the main looper in real time until the view shows, or the time runs out. */
    public static void waitUntilShown(View view, long millis) throws InterruptedException {
        // Each turn sleeps 50 ms of wall time and also advances the main looper by 50 ms, so both
        // timer-based work and posted work move forward.
        long end = System.currentTimeMillis() + millis;
        // On timeout the method simply returns, so the caller has to check the visibility itself.
        while (view.getVisibility() != View.VISIBLE && System.currentTimeMillis() < end) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50));
        }
    }

    public static File screenshot(Activity activity, String name) throws IOException {
        View root = activity.getWindow().getDecorView();
        // The decor view is drawn at its current size, so it must already be laid out.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new android.graphics.Canvas(bitmap));
        // The file goes in the relative "target" directory, which has to exist already or the
        // stream will fail.
        File file = new File("target", name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }
}
