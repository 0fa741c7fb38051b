/*
 * Robolectric tests of the main screen: the launch splash, the start, template and gallery
 * buttons, the privacy link, and back. Each test gets a fresh MainActivity in the main field,
 * because JUnit creates a new instance for every test. click() performs a click and returns the
 * next activity the screen started, which is then checked.
 */
package com.VELBEVIA.logoesportmakerVII;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.graphics.Paint;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import com.VELBEVIA.esportlogomakerVII.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity.PermissionsRequest;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();

    private Intent click(int id) {
        main.findViewById(id).performClick();
        return shadowOf(main).getNextStartedActivity();
    }

    // The README's start: the launcher's splash ring fills (70 ticks), then the menu shows and storage is asked for.
    @Test
    public void splashFillsThenMenuShowsAndAsksStorage() throws Exception {
        // Only the splash test starts through Launcher and waits in real time. The other tests use
        // the field.
        MainActivity a = (MainActivity) Launcher.start();
        View menu = a.findViewById(R.id.main_layout);
        assertEquals(View.GONE, menu.getVisibility());
        // The permission request comes only after the splash, so nothing may have been asked for
        // yet.
        assertNull(shadowOf(a).getLastRequestedPermission());
        Launcher.waitUntilShown(menu, 20000);
        assertEquals(View.VISIBLE, menu.getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.splash).getVisibility());
        // When the menu shows, the progress field has reached its 70 ticks.
        assertEquals(70, a.progress);
        PermissionsRequest asked = shadowOf(a).getLastRequestedPermission();
        assertArrayEquals(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, asked.requestedPermissions);
    }

    // Start opens the editor on the canvas list (no IS_T_S).
    @Test
    public void startOpensEditor() {
        Intent next = click(R.id.start_button);
        assertEquals(DrawActivity.class.getName(), next.getComponent().getClassName());
        // A missing IS_T_S extra reads as false, the same as an explicit false.
        assertFalse(next.getBooleanExtra("IS_T_S", false));
    }

    // Template opens the editor with IS_T_S true.
    @Test
    public void templateOpensEditorWithTemplateFlag() {
        Intent next = click(R.id.template_button);
        assertEquals(DrawActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(next.getBooleanExtra("IS_T_S", false));
    }

    // Gallery opens the gallery screen.
    @Test
    public void galleryOpensGallery() {
        assertEquals(Gallery.class.getName(), click(R.id.gallery).getComponent().getClassName());
    }

    // The underlined Privacy link views the policy address.
    @Test
    public void privacyViewsPolicyAddress() {
        TextView privacy = main.findViewById(R.id.privacy);
        // The underline is checked through the TextView's paint flags.
        assertTrue((privacy.getPaintFlags() & Paint.UNDERLINE_TEXT_FLAG) != 0);
        Intent next = click(R.id.privacy);
        assertEquals(Intent.ACTION_VIEW, next.getAction());
        assertEquals(Uri.parse(main.getString(R.string.privacy_policy_url)), next.getData());
    }

    // Back closes the main screen.
    @Test
    public void backFinishes() {
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }
}
