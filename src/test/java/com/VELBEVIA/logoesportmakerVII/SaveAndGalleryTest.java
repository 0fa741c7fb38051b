/*
 * Robolectric tests of saving the edited image and of the gallery built over the saved files.
 * Saving is driven three ways: through the editor's save panel, through the cropper's result and
 * through ImageSaver directly. Each save is checked by reading the single matching file back from
 * the shared save folder through only(). The gallery tests share one fixture, gallery(), which
 * writes three coloured PNGs with set modification times and opens Gallery from the main screen's
 * button. They then drive the grid, its long-press selection and the popup menu through the
 * helpers grid, adapter, longPress and menu.
 */
package com.VELBEVIA.logoesportmakerVII;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.*;
import android.net.Uri;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.*;

import androidx.appcompat.app.AlertDialog;
import androidx.test.platform.app.InstrumentationRegistry;
import androidx.viewpager.widget.ViewPager;

import com.VELBEVIA.esportlogomakerVII.R;
import com.theartofdev.edmodo.cropper.CropImageActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.*;

import java.io.*;
import java.nio.file.Files;
import java.util.*;

import galnovan.*;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SaveAndGalleryTest {
    /**
     * The folder that saves land in and that the gallery fixture fills; it is resolved afresh
     * through Environment on every call.
     */
    static File dir() { return new File(Environment.getExternalStorageDirectory(), "Esport Logo"); }
    /**
     * Indexed by file number in gallery(): 0.png is red, 1.png green, 2.png blue; galleryAndSlider
     * expects the slider's page i to show COLORS[i].
     */
    static final int[] COLORS = {Color.RED, Color.GREEN, Color.BLUE};

    /**
     * Replaces the paused-looper AsyncTask executor with a direct run, so any AsyncTask the code
     * starts completes inside the call that starts it; otherwise the file checks could run before
     * the task.
     */
    @Before public void runTasksInline() { ShadowPausedAsyncTask.overrideExecutor(Runnable::run); }

    /**
     * Returns the one file in the save folder whose name ends with ext and fails the test if there
     * are none or several; the suffix match keeps ".png" from counting ".jpeg" files.
     */
    static File only(String ext) {
        File[] f = dir().listFiles((d, n) -> n.endsWith(ext));
        assertEquals(1, f.length);
        return f[0];
    }

    /**
     * Writes a 40 by 40 bitmap of one colour as PNG at quality 100 and returns the same file, so
     * callers can chain setLastModified or pass it on.
     */
    static File write(File file, int color) throws IOException {
        Bitmap b = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
        b.eraseColor(color);
        try (OutputStream out = new FileOutputStream(file)) { b.compress(Bitmap.CompressFormat.PNG, 100, out); }
        return file;
    }

    /** Three saved images, newest first in COLORS order; the gallery opened from the main screen. */
    static Gallery gallery() throws IOException {
        dir().mkdirs();
        // 100000L * (9 - i) gives 900000 ms for 0.png, 800000 for 1.png and 700000 for 2.png, so
        // 0.png is the newest and 2.png the oldest.
        for (int i = 0; i < 3; i++) write(new File(dir(), i + ".png"), COLORS[i]).setLastModified(100000L * (9 - i));
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Robolectric records the started Intent instead of launching it; the Gallery is then
        // built from that recorded Intent, so it receives whatever MainActivity put in it.
        main.findViewById(R.id.gallery).performClick();
        Gallery g = Robolectric.buildActivity(Gallery.class, shadowOf(main).getNextStartedActivity()).setup().get();
        Editor.idle();
        return g;
    }

    static GridView grid(Gallery g) { return g.findViewById(R.id.image_gallery_grid_view); }
    static GalleryAdapter adapter(Gallery g) { return (GalleryAdapter) grid(g).getAdapter(); }
    static void longPress(Gallery g, int pos) {
        // Calls the grid's long-click listener directly with the child view at pos, passing pos as
        // both position and id.
        grid(g).getOnItemLongClickListener().onItemLongClick(grid(g), grid(g).getChildAt(pos), pos, pos);
        Editor.idle();
    }
    /**
     * Opens the popup from the menu button, takes the menu Robolectric recorded last and fires its
     * item listener with the item of the given id.
     */
    static void menu(Gallery g, int item) {
        g.findViewById(R.id.menu_button).performClick();
        PopupMenu p = ShadowPopupMenu.getLatestPopupMenu();
        shadowOf(p).getOnMenuItemClickListener().onMenuItemClick(p.getMenu().findItem(item));
        Editor.idle();
    }
    /**
     * Reads the centre pixel; in a saved editor image the centre lies on the canvas, while the
     * corner lies outside it.
     */
    static int color(Bitmap b) { return b.getPixel(b.getWidth() / 2, b.getHeight() / 2); }

    // Save button -> save panel; "Image Saved Successfully"; PNG keeps the transparency around the canvas, JPEG lies on white.
    @Test public void savePngAndJpeg() {
        DrawActivity e = Editor.withCanvas();
        e.findViewById(R.id.save).performClick();
        Editor.idle();
        // The save button swaps the bottom tool for a PlaceholderToolFragment; both save buttons
        // are looked up in that fragment's view.
        androidx.fragment.app.Fragment tool = e.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        assertTrue(tool instanceof PlaceholderToolFragment);
        View panel = tool.getView();
        panel.findViewById(R.id.save_png_btn).performClick();
        Editor.idle();
        assertEquals("Image Saved Successfully", ShadowToast.getTextOfLatestToast());
        Bitmap png = BitmapFactory.decodeFile(only(".png").getPath());
        panel.findViewById(R.id.save_jpeg_btn).performClick();
        Editor.idle();
        Bitmap jpeg = BitmapFactory.decodeFile(only(".jpeg").getPath());
        // JPEG has no alpha channel, which is why the same corner that decodes with alpha 0 from
        // the PNG must read as opaque white from the JPEG.
        assertEquals(0, Color.alpha(png.getPixel(0, 0)));
        assertEquals(Color.WHITE, color(png));
        assertEquals(Color.WHITE, jpeg.getPixel(0, 0));
    }

    // cropImage opens the cropper; its Crop result, back in the editor, is saved by SaveImageTask.
    @Test public void cropAndSave() throws IOException {
        DrawActivity e = Editor.withCanvas();
        e.cropImage(write(new File(e.getCacheDir(), "src.png"), Color.RED));
        // The cropper is not launched by Robolectric; the recorded for-result Intent serves both
        // for checking its target class and for building the CropImageActivity below.
        Intent started = shadowOf(e).getNextStartedActivityForResult().intent;
        assertEquals(CropImageActivity.class.getName(), started.getComponent().getClassName());
        CropImageActivity crop = Robolectric.buildActivity(CropImageActivity.class, started).setup().get();
        // The Crop button is found by its position in the cropper's layout, so a change in that
        // layout's child order would send the click elsewhere.
        ViewGroup root = (ViewGroup) ((ViewGroup) crop.findViewById(android.R.id.content)).getChildAt(0);
        root.getChildAt(1).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(crop).getResultCode());
        // Hands the cropper's result Intent back to the editor together with the original request,
        // as onActivityResult would receive it.
        shadowOf(e).receiveResult(started, Activity.RESULT_OK, shadowOf(crop).getResultIntent());
        Editor.idle();
        assertEquals("Image Saved Successfully", ShadowToast.getTextOfLatestToast());
        assertTrue(only(".png").length() > 0);
    }

    // The grid lists the saved images; a tap opens the slider at that image, and it pages through all; back in the grid, a new image shows.
    @Test public void galleryAndSlider() throws IOException {
        Gallery g = gallery();
        // Three children mean one cell was laid out per saved file.
        assertEquals(3, grid(g).getChildCount());
        // Tapping cell 1 must pass 1 as the "position" extra; the slider is then built from that
        // same Intent.
        grid(g).performItemClick(grid(g).getChildAt(1), 1, 1);
        Intent next = shadowOf(g).getNextStartedActivity();
        assertEquals(1, next.getIntExtra("position", -1));
        ViewPager pager = Robolectric.buildActivity(SliderActivity.class, next).setup().get().findViewById(R.id.view_pager);
        // Starts on page 1, where the extra placed it, then jumps to pages 0 and 2 without
        // animation; each page must show the colour of the file at that index.
        for (int i : new int[] {1, 0, 2}) {
            if (i != 1) pager.setCurrentItem(i, false);
            Editor.idle();
            assertEquals(i, pager.getCurrentItem());
            assertEquals(COLORS[i], color(shown(pager)));
        }
        // A fourth file is written while the gallery is open; the pause and resume cycle must make
        // the adapter pick it up, raising the count from 3 to 4.
        write(new File(dir(), "3.png"), Color.BLACK);
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(g);
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(g);
        assertEquals(4, adapter(g).getCount());
    }

    /**
     * ViewPager also keeps neighbouring pages as children, so the shown page is the one whose left
     * edge equals the pager's scroll offset; each page is expected to be an ImageView holding a
     * BitmapDrawable.
     */
    static Bitmap shown(ViewPager pager) {
        for (int c = 0; c < pager.getChildCount(); c++) {
            View v = pager.getChildAt(c);
            if (v.getLeft() == pager.getScrollX()) return ((BitmapDrawable) ((ImageView) v).getDrawable()).getBitmap();
        }
        throw new AssertionError("no page shown");
    }

    // Long press selects (the cell shows its mark); select-all selects all, then clears; back leaves selection first.
    @Test public void selection() throws IOException {
        Gallery g = gallery();
        longPress(g, 1);
        // A long press on cell 1 selects exactly that item's Uri.
        assertEquals(Arrays.asList(adapter(g).getItem(1)), adapter(g).getSelectedUris());
        assertEquals(View.VISIBLE, grid(g).getChildAt(1).findViewById(R.id.gallery_item_mark).getVisibility());
        assertEquals(View.GONE, grid(g).getChildAt(0).findViewById(R.id.gallery_item_mark).getVisibility());
        // The select-all button shows only in selection mode; its first click selects all three
        // items, and its second click clears the selection.
        View all = g.findViewById(R.id.bar_select_all);
        assertEquals(View.VISIBLE, all.getVisibility());
        all.performClick();
        assertEquals(3, adapter(g).getSelectedUris().size());
        all.performClick();
        assertEquals(0, adapter(g).getSelectedUris().size());
        // The first back press leaves selection mode and hides the bar but keeps the activity;
        // only the second back press finishes it.
        g.onBackPressed();
        assertFalse(g.isFinishing());
        assertEquals(View.GONE, all.getVisibility());
        g.onBackPressed();
        assertTrue(g.isFinishing());
    }

    // Delete asks, Yes deletes the selected files and they leave the grid; nothing selected: "Select To Delete".
    @Test public void delete() throws IOException {
        Gallery g = gallery();
        // Item 0 is the newest file, 0.png; its Uri path is used below to check that the file
        // itself is gone from storage.
        Uri gone = (Uri) adapter(g).getItem(0);
        longPress(g, 0);
        menu(g, R.id.bar_delete);
        AlertDialog d = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Delete Select Files ?", ((TextView) d.findViewById(R.id.alertTitle)).getText().toString());
        d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Editor.idle();
        assertEquals("Files Deleted", ShadowToast.getTextOfLatestToast());
        assertFalse(new File(gone.getPath()).exists());
        assertEquals(2, adapter(g).getCount());
        assertFalse(Arrays.asList(adapter(g).getItem(0), adapter(g).getItem(1)).contains(gone));
        menu(g, R.id.bar_delete);
        assertEquals("Select To Delete", ShadowToast.getTextOfLatestToast());
        // With nothing selected no new dialog opens, so the latest dialog is still the earlier
        // confirmation.
        assertSame(d, ShadowDialog.getLatestDialog());
    }

    // Share sends the selection to a chooser as content Uris of <package>.provider; nothing selected: "Select To Share".
    @Test public void share() throws IOException {
        Gallery g = gallery();
        // The long press enters selection mode, and select-all then widens the selection to all
        // three files.
        longPress(g, 0);
        g.findViewById(R.id.bar_select_all).performClick();
        menu(g, R.id.bar_share);
        Intent chooser = shadowOf(g).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND_MULTIPLE, send.getAction());
        ArrayList<Uri> uris = send.getParcelableArrayListExtra(Intent.EXTRA_STREAM);
        assertEquals(3, uris.size());
        for (Uri u : uris) {
            assertEquals("content", u.getScheme());
            // The Uris must use the content scheme with the authority package name plus
            // ".provider", rather than file paths.
            assertEquals(g.getPackageName() + ".provider", u.getAuthority());
        }
        // A second select-all clears the selection, so the next share has nothing to send and must
        // start no activity.
        g.findViewById(R.id.bar_select_all).performClick();
        menu(g, R.id.bar_share);
        assertEquals("Select To Share", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(g).getNextStartedActivity());
    }

    // Rules: ImageSaver picks SaveImageTask's format from the extension: <millis>.png holds PNG data, <millis>.jpeg JPEG data; the listener gets the file.
    @Test public void savedNamesAndFormats() throws IOException {
        // A bare Activity is enough context for ImageSaver; no editor is involved.
        Activity a = Robolectric.buildActivity(Activity.class).setup().get();
        Bitmap b = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        Uri[] got = new Uri[1];
        for (String ext : new String[] {".png", ".jpeg"}) {
            // The listener stores the Uri it receives in a one-element array, so the lambda can
            // hand the value out.
            new ImageSaver(a, b, ImageSaver.SaveMode.YES_SHARE, ext).save((uri, mode) -> got[0] = uri);
            Editor.idle();
            File f = only(ext);
            // The name must be digits followed by the extension, e.g. 12345.png.
            assertTrue(f.getName().matches("\\d+\\" + ext));
            assertEquals(Uri.fromFile(f), got[0]);
            byte[] data = Files.readAllBytes(f.toPath());
            // Checks the file's leading bytes against the format signatures: PNG files start with
            // 0x89 'P' and JPEG files with 0xFF 0xD8, so the content matches the extension, not
            // just the name.
            assertEquals(ext.equals(".png") ? (byte) 0x89 : (byte) 0xFF, data[0]);
            assertEquals(ext.equals(".png") ? (byte) 'P' : (byte) 0xD8, data[1]);
        }
    }
}
