/*
 * Robolectric tests that drive the editor activity only through its UI and cover canvas presets,
 * the custom size dialog, background fills and corner rounding, the foreground overlay, the
 * overflow menu and the exit prompt. Each test gets a DrawActivity from Editor and acts through
 * clicks, key events, touches and popup-menu callbacks, following each step with Editor.idle()
 * before it asserts. Results are read back from layout params and from pixels of the drawing
 * space's background bitmap. The private helpers at the bottom (tap, menu, custom, back, touch,
 * bg, assertNear) are shared by all tests. The steps inside a test depend on their order, since
 * each one builds on the state the previous one left.
 */
package com.VELBEVIA.logoesportmakerVII;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupMenu;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.VELBEVIA.esportlogomakerVII.R;
import com.VELBEVIA.logoesportmakerVII.editor.background.*;
import com.flask.colorpicker.ColorPickerView;
import com.woxthebox.draglistview.DragListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;

import galnovan.CanvasRegistry;
import galnovan.ShapeSizeDialog;

/**
 * Native graphics mode gives bitmaps real pixels, so the getPixel checks on backgrounds and assets
 * compare actual drawn colours.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EditorCanvasTest {

    // A preset sizes the canvas and opens the chooser; custom size x1.5, back there 1024; back on the list exits
    @Test
    public void canvasSizes() {
        DrawActivity a = Editor.open(false);
        Editor.pickCanvas("Twitter Post");
        // For the preset, the expected size is the display width less 50 pixels, with the height
        // taken from the preset's dimension resource.
        int w = a.getResources().getDisplayMetrics().widthPixels - 50, h = (int) a.getResources().getDimension(R.dimen.Twitter_Post_height);
        // The drawing space, the grid overlay and the foreground view must all carry that same
        // layout size.
        for (int id : new int[]{R.id.drawing_space, R.id.grid_back, R.id.foreGround}) assertSize(a, id, w, h);
        // The grid image's bitmap must match the canvas size too, not only the layout params of
        // its view.
        Bitmap grid = ((BitmapDrawable) ((ImageView) a.findViewById(R.id.grid_back)).getDrawable()).getBitmap();
        assertEquals(w + "x" + h, grid.getWidth() + "x" + grid.getHeight());
        assertTrue(frag(a) instanceof BackgroundChooserFragment);
        menu(a, R.id.create_new_canvas);
        Editor.pickCanvas("Custom Editor Canvas");
        // A valid custom size closes the dialog, and the canvas is 1.5 times the typed values, so
        // 200x100 becomes 300x150.
        assertFalse(custom("200", "100").isShowing());
        assertSize(a, R.id.drawing_space, 300, 150);
        menu(a, R.id.create_new_canvas);
        Editor.pickCanvas("Custom Editor Canvas");
        // Back on the custom size dialog gives no size, and the canvas falls back to 1024x1024.
        back(ShadowDialog.getLatestDialog());
        assertSize(a, R.id.drawing_space, 1024, 1024);
        menu(a, R.id.create_new_canvas);
        // Back on the shape list itself, not on the custom dialog, finishes the activity and
        // dismisses the list.
        Dialog list = ShadowDialog.getLatestDialog();
        back(list);
        assertTrue(a.isFinishing());
        assertFalse(list.isShowing());
    }

    // Chooser tiles; grid image, colour fill and gradient become the background; corners on square canvases only
    @Test
    public void background() throws Exception {
        DrawActivity a = Editor.withCanvas();
        tap(a, R.id.forground);
        // Both the filter tool and the background tool are reached through tap(), and frag()
        // reports whichever tool fragment is open.
        assertTrue(frag(a) instanceof FilterFragment);
        tap(a, R.id.forGround);
        tap(a, R.id.background);
        assertTrue(frag(a) instanceof BackgroundFragment);
        tapItem(a, R.id.background_grid, 1);
        // Background grid item 1 must put the centre colour of background_2.webp at the canvas
        // centre; assertNear allows for scaling changes.
        assertNear(mid(BitmapFactory.decodeStream(a.getAssets().open("background_2.webp"))), bg(a, .5f, .5f));
        pickRed(a);
        assertEquals(Color.RED, bg(a, .5f, .5f));
        tap(a, R.id.gradiants_background_btn);
        tap(a, R.id.gradient_1);
        // Gradient 1 runs from the top-left to the bottom-right. The point .999 is used instead of
        // 1.0 because 1.0 times the width would index one past the last pixel.
        assertNear(0xFFFF512F, bg(a, 0, 0));
        assertNear(0xFFDD2476, bg(a, .999f, .999f));
        tap(a, R.id.background_curvs_btn);
        SeekBar all = a.findViewById(R.id.all_edges);
        // One DPAD_RIGHT step moves the all-edges bar the way user input would, and that alone
        // makes the corner pixel transparent while the centre stays opaque.
        all.onKeyDown(KeyEvent.KEYCODE_DPAD_RIGHT, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_RIGHT));
        assertEquals(0, Color.alpha(bg(a, 0, 0)));
        assertEquals(255, Color.alpha(bg(a, .5f, .5f)));
        SeekBar topLeft = a.findViewById(R.id.top_left);
        // Moving a single corner bar resets the all-edges bar to 0, yet the assertions show the
        // bottom-right corner is still clear afterwards.
        topLeft.setProgress(topLeft.getMax());
        assertEquals(0, all.getProgress());
        assertEquals(0, Color.alpha(bg(a, .05f, .05f)));
        assertEquals(0, Color.alpha(bg(a, .999f, .999f)));
        // A non-square preset must refuse the corner tool with a toast and leave the background
        // tool open.
        menu(a, R.id.create_new_canvas);
        Editor.pickCanvas("Twitter Post");
        tap(a, R.id.background);
        tap(a, R.id.background_curvs_btn);
        assertEquals("This Feature is Only for rectangular Shapes", ShadowToast.getTextOfLatestToast());
        assertTrue(frag(a) instanceof BackgroundFragment);
    }

    // An overlay shows at 30%, the bar sets its alpha, remove clears it and closes the tool
    @Test
    public void overlay() throws Exception {
        DrawActivity a = Editor.withCanvas();
        tap(a, R.id.forground);
        tapItem(a, R.id.b_f_grid, 0);
        ImageView fg = a.findViewById(R.id.foreGround);
        // Overlay item 0 becomes the foreground view's background, and its centre is checked
        // against overlay_1.webp.
        assertNear(mid(BitmapFactory.decodeStream(a.getAssets().open("overlay_1.webp"))), mid(((BitmapDrawable) fg.getBackground()).getBitmap()));
        // Progress 80 gives alpha 0.8, which shows the bar maps progress to progress/100 after the
        // overlay starts at 0.3.
        assertEquals(0.3f, fg.getAlpha(), 0.001f);
        ((SeekBar) a.findViewById(R.id.transparancy_bar)).setProgress(80);
        assertEquals(0.8f, fg.getAlpha(), 0.001f);
        tap(a, R.id.remove_fg);
        assertNull(fg.getBackground());
        // Removing the overlay also closes the tool, so no fragment is left in the container.
        assertNull(frag(a));
    }

    // The menu's clear all, snap toggle, how-to, privacy and new canvas
    @Test
    public void menu() {
        DrawActivity a = Editor.withCanvas();
        tap(a, R.id.addText);
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.dialog_input_text)).setText("Hi");
        ShadowDialog.getLatestDialog().findViewById(R.id.add_text_dialog).performClick();
        ViewGroup space = a.findViewById(R.id.drawing_space);
        // Adding one text layer gives two children, because the drawing space always keeps one
        // child that is not a layer.
        assertEquals(2, space.getChildCount());
        menu(a, R.id.clearall_menu_btn);
        // Clear all keeps only that base child and empties the layers list.
        assertEquals(1, space.getChildCount());
        assertEquals(0, ((DragListView) a.findViewById(R.id.layers_list)).getAdapter().getItemCount());
        View grid = a.findViewById(R.id.grid_back);
        // The same menu item flips both the grid's visibility and its own title; the first toggle
        // leaves the grid visible.
        MenuItem snap = menu(a, R.id.active_deactive_snap);
        assertEquals(View.VISIBLE, grid.getVisibility());
        assertEquals("Deactivate Snap", snap.getTitle());
        menu(a, R.id.active_deactive_snap);
        assertEquals(View.GONE, grid.getVisibility());
        assertEquals("Activate Snap", snap.getTitle());
        menu(a, R.id.how_to);
        assertEquals("Comming Soon", ShadowToast.getTextOfLatestToast());
        menu(a, R.id.p_policy);
        // The privacy item starts an ACTION_VIEW intent whose data is the privacy_policy_url
        // string.
        Intent view = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals(a.getString(R.string.privacy_policy_url), view.getDataString());
        menu(a, R.id.create_new_canvas);
        assertTrue(ShadowDialog.getLatestDialog() instanceof ShapeSizeDialog && ShadowDialog.getLatestDialog().isShowing());
    }

    // Back asks "Exit Editor?"; Cancel stays, Exit finishes
    @Test
    public void exit() {
        DrawActivity a = Editor.withCanvas();
        // Cancel is pressed first, so the isFinishing check at the start of the second pass proves
        // that Cancel kept the editor open. Exit then finishes it.
        for (int button : new int[]{DialogInterface.BUTTON_NEGATIVE, DialogInterface.BUTTON_POSITIVE}) {
            assertFalse(a.isFinishing());
            back(a);
            AlertDialog d = (AlertDialog) ShadowDialog.getLatestDialog();
            assertEquals("Exit Editor?", ((TextView) d.findViewById(android.R.id.message)).getText().toString());
            d.getButton(button).performClick();
            Editor.idle();
            assertFalse(d.isShowing());
        }
        assertTrue(a.isFinishing());
    }

    // Rule: a custom size needs two positive integers, else the toast and the dialog stays
    @Test
    public void customSizeChecks() {
        DrawActivity a = Editor.open(false);
        Editor.pickCanvas("Custom Editor Canvas");
        // The inputs are zero, a negative number, a non-number and an empty field. Each must keep
        // the dialog open and show the toast.
        for (String[] in : new String[][]{{"0", "100"}, {"100", "-5"}, {"abc", "100"}, {"100", ""}}) {
            // The toasts are reset on every pass so that the toast checked comes from this attempt
            // alone.
            ShadowToast.reset();
            assertTrue(custom(in[0], in[1]).isShowing());
            assertEquals("Height and Width must be greater then 0", ShadowToast.getTextOfLatestToast());
        }
        // No rejected size opens a tool fragment.
        assertNull(frag(a));
    }

    // Rule: the corner tool opens exactly on square canvases (each preset, custom sizes); rounding clears only its corner, also after a fill
    @Test
    public void cornerRules() {
        DrawActivity a = Editor.open(false);
        // The shape list opened by Editor.open(false) is found once, and its preset views are
        // clicked by tag.
        View list = ShadowDialog.getLatestDialog().findViewById(R.id.parent_shapes_scroller);
        for (String tag : CanvasRegistry.shapeTags) {
            // Custom tags go through the menu and get 100x60, so each one is a non-square case.
            if (tag.startsWith("Custom")) {
                menu(a, R.id.create_new_canvas);
                Editor.pickCanvas(tag);
                custom("100", "60");
            } else list.findViewWithTag(tag).performClick();
            ViewGroup.LayoutParams p = a.findViewById(R.id.drawing_space).getLayoutParams();
            // The corner fragment is asked for directly through openToolFragment, so only the
            // activity's own size check decides whether it opens.
            a.openToolFragment(new BackgroundCornerRadiusFragment());
            Editor.idle();
            // The tag is the failure message. The tool must open exactly when the layout width
            // equals the height.
            assertEquals(tag, p.width == p.height, frag(a) instanceof BackgroundCornerRadiusFragment);
        }
        menu(a, R.id.create_new_canvas);
        Editor.pickCanvas("Custom Editor Canvas");
        custom("100", "100");
        tap(a, R.id.background);
        tap(a, R.id.background_curvs_btn);
        SeekBar corner = a.findViewById(R.id.bottom_right);
        // The bottom-right corner is set to its maximum radius before the red fill, to show that a
        // later fill keeps the rounding.
        corner.setProgress(corner.getMax());
        pickRed(a);
        assertEquals(0, Color.alpha(bg(a, .999f, .999f)));
        // The other three corners stay fully red, so rounding one corner clears only that corner.
        for (float[] c : new float[][]{{0, 0}, {.999f, 0}, {0, .999f}}) assertEquals(Color.RED, bg(a, c[0], c[1]));
    }

    /**
     * Returns the tool fragment in fragment_container, or null when no tool is open.
     */
    private static Fragment frag(DrawActivity a) {
        return a.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
    }

    private static void tap(DrawActivity a, int id) {
        a.findViewById(id).performClick();
        Editor.idle();
    }

    /**
     * Opens the menu button's popup, then calls its item listener directly with the item instead
     * of clicking a view. The item is returned so its title can be checked.
     */
    private static MenuItem menu(DrawActivity a, int id) {
        tap(a, R.id.menu_btn);
        PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
        MenuItem item = popup.getMenu().findItem(id);
        shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(item);
        Editor.idle();
        return item;
    }

    /**
     * Fills the width and height fields of the latest dialog and presses select. The dialog is
     * returned so the caller can check whether it stayed open.
     */
    private static Dialog custom(String w, String h) {
        Dialog d = ShadowDialog.getLatestDialog();
        ((EditText) d.findViewById(R.id.canvas_width)).setText(w);
        ((EditText) d.findViewById(R.id.canvas_height)).setText(h);
        d.findViewById(R.id.select_canvas_size).performClick();
        Editor.idle();
        return d;
    }

    /**
     * Sends both down and up, because back is handled on a key up that follows a tracked down.
     * Window.Callback lets the same helper target either an Activity or a Dialog.
     */
    private static void back(Window.Callback target) {
        for (int action : new int[]{KeyEvent.ACTION_DOWN, KeyEvent.ACTION_UP})
            target.dispatchKeyEvent(new KeyEvent(action, KeyEvent.KEYCODE_BACK));
        Editor.idle();
    }

    private static void touch(View v, float x, float y) {
        // A down at time 0 and an up 10 ms later at the same point make a short tap, far too brief
        // to count as a long press.
        v.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, x, y, 0));
        Editor.idle();
    }

    private static void tapItem(DrawActivity a, int grid, int position) {
        RecyclerView list = a.findViewById(grid);
        // The item must already be laid out, or findViewByPosition returns null; the tap is sent
        // to the RecyclerView at the item's centre.
        View item = list.getLayoutManager().findViewByPosition(position);
        touch(list, (item.getLeft() + item.getRight()) / 2f, (item.getTop() + item.getBottom()) / 2f);
    }

    /** The colour button, then the picker's swatch in column 0, row 3: pure red. */
    private static void pickRed(DrawActivity a) {
        tap(a, R.id.background_color_btn);
        // The colour picker view is found inside the colour dialog's decor view.
        View picker = find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), ColorPickerView.class);
        touch(picker, picker.getWidth() / 26f, picker.getHeight() / 2f);
    }

    /**
     * Depth-first search in child order that returns the first view of the given type, or null
     * when there is none.
     */
    private static View find(View v, Class<?> type) {
        if (type.isInstance(v)) return v;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View found = find(((ViewGroup) v).getChildAt(i), type);
            if (found != null) return found;
        }
        return null;
    }

    private static int mid(Bitmap b) {
        return b.getPixel(b.getWidth() / 2, b.getHeight() / 2);
    }

    /** The canvas background's pixel at a fraction of its width and height. */
    private static int bg(DrawActivity a, float x, float y) {
        // Reads pixels from the drawing space's background bitmap, not from its rendered view, so
        // child layers never affect the result.
        Bitmap b = ((BitmapDrawable) a.findViewById(R.id.drawing_space).getBackground()).getBitmap();
        // Fractions are truncated to pixel indexes. For example, .999 on a 300-pixel width gives
        // (int) 299.7 = 299, the last column.
        return b.getPixel((int) (x * b.getWidth()), (int) (y * b.getHeight()));
    }

    private static void assertSize(DrawActivity a, int id, int w, int h) {
        ViewGroup.LayoutParams p = a.findViewById(id).getLayoutParams();
        // The sizes are compared as "WxH" strings so that a failure shows both dimensions at once.
        assertEquals(w + "x" + h, p.width + "x" + p.height);
    }

    private static void assertNear(int expected, int actual) {
        // The distance is the sum of the absolute differences over the four channels. For example,
        // FF512F against FA4E2F gives 5+3+0+0 = 8.
        int d = Math.abs(Color.red(expected) - Color.red(actual)) + Math.abs(Color.green(expected) - Color.green(actual))
                + Math.abs(Color.blue(expected) - Color.blue(actual)) + Math.abs(Color.alpha(expected) - Color.alpha(actual));
        // The check passes below 24, and the failure message shows both colours in hex.
        assertTrue(Integer.toHexString(expected) + " vs " + Integer.toHexString(actual), d < 24);
    }
}
