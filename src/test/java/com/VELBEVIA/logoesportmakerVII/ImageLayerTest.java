/*
 * Robolectric tests for image layers: adding images from the bundled dialogs and from the system
 * picker, the image tool's bars, colour and texture, and the layers panel that mirrors the drawing
 * space. stack() reads the layers as the drawing_space children from index 1 up, bottom first,
 * while the panel rows run top first, so row p matches stack index size-1-p. Touch input is built
 * by ev() from id/x/y triples and sent straight to the views, and send() follows it with
 * Editor.idle(). The layer tests share the fields a, list and l, which threeLayers() sets and
 * which it must fill before those tests use them.
 */
package com.VELBEVIA.logoesportmakerVII;

import static android.view.MotionEvent.*;
import static java.util.Arrays.asList;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.*;
import android.content.Intent;
import android.graphics.*;
import android.net.Uri;
import android.os.*;
import android.view.*;
import android.widget.*;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.VELBEVIA.esportlogomakerVII.R;
import com.VELBEVIA.logoesportmakerVII.editor.background.BackgroundChooserFragment;
import com.woxthebox.draglistview.DragListView;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.*;
import java.time.Duration;
import java.util.*;

import app.sticker.StickerIds;
import app.sticker.views.ImageStickerView;
import galnovan.BitmapUtils;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ImageLayerTest {

    /** Pointers as id, x, y triples. */
    private static void ev(View v, int action, int... p) {
        // Each pointer takes three ints, so any trailing values that do not make a full triple are
        // ignored. For example, ev(v, ACTION_DOWN, 0, 100, 100) gives one pointer with id 0 at
        // (100,100).
        int n = p.length / 3;
        PointerProperties[] pp = new PointerProperties[n];
        PointerCoords[] pc = new PointerCoords[n];
        for (int i = 0; i < n; i++) {
            (pp[i] = new PointerProperties()).id = p[3 * i];
            (pc[i] = new PointerCoords()).x = p[3 * i + 1];
            pc[i].y = p[3 * i + 2];
        }
        long t = SystemClock.uptimeMillis();
        // The down time and the event time are both now. The action value may carry a pointer
        // index in its high bits, and the callers set those bits themselves.
        v.dispatchTouchEvent(obtain(t, t, action, n, pp, pc, 0, 0, 1, 1, 0, 0, 0, 0));
    }

    private static void send(View v, int x, int y, int... actions) {
        for (int action : actions) ev(v, action, 0, x, y);
        Editor.idle();
    }

    private static Fragment tool(DrawActivity a) {
        return a.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
    }

    private static int centre(Bitmap b) {
        return b.getPixel(b.getWidth() / 2, b.getHeight() / 2);
    }

    private static Bitmap render(View v) {
        // The view must be laid out first, because createBitmap rejects a width or height of zero.
        Bitmap b = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888);
        v.draw(new Canvas(b));
        return b;
    }

    private static int asset(String name) {
        return centre(BitmapUtils.loadAssetBitmap(RuntimeEnvironment.getApplication(), name + ".webp"));
    }

    /**
     * A layer counts as selected when its close button is visible.
     */
    private static boolean controls(View layer) {
        return layer.findViewById(StickerIds.closeButton).getVisibility() == View.VISIBLE;
    }

    /** Layers in drawing order, bottom first. */
    private static List<View> stack(Activity a) {
        ViewGroup space = a.findViewById(R.id.drawing_space);
        List<View> l = new ArrayList<>();
        // The loop starts at 1 because child 0 of the drawing space is not a layer.
        for (int i = 1; i < space.getChildCount(); i++) l.add(space.getChildAt(i));
        return l;
    }

    private static void tapItem(RecyclerView grid, int pos) {
        // getChildAt takes a visible child index, so it matches the adapter position only while
        // the grid is scrolled to the top.
        View c = grid.getChildAt(pos);
        send(grid, c.getLeft() + c.getWidth() / 2, c.getTop() + c.getHeight() / 2, ACTION_DOWN, ACTION_UP);
    }

    /** button's dialog: category cat, then image pos; the new layer. */
    private static ImageStickerView pick(DrawActivity a, int button, int cat, int pos) {
        a.findViewById(button).performClick();
        Editor.idle();
        Dialog d = ShadowDialog.getLatestDialog();
        ((ViewGroup) d.findViewById(R.id.category_scroller)).getChildAt(cat).performClick();
        Editor.idle();
        tapItem(d.findViewById(R.id.image_grid), pos);
        List<View> s = stack(a);
        // The new layer is the last one in stack(), which means it is drawn on top.
        return (ImageStickerView) s.get(s.size() - 1);
    }

    // Each dialog adds the tapped image of the tapped category, centred, selected, with the image tools.
    @Test
    public void bundledImageDialogsAddAnImageLayer() {
        DrawActivity a = Editor.withCanvas();
        // Each case is a button, a category index and an image position. names holds the asset
        // expected for each case in the same order.
        int[][] cases = {{R.id.addSticker, 1, 2}, {R.id.addBackground, 2, 1}};
        String[] names = {"square_3", "triangle_2"};
        for (int i = 0; i < 2; i++) {
            ImageStickerView layer = pick(a, cases[i][0], cases[i][1], cases[i][2]);
            assertEquals(asset(names[i]), centre(render(layer.getMainView())));
            // Each new layer must be centred in its parent, selected, and shown with the image
            // tool, which is the one that has the texture button.
            assertEquals(RelativeLayout.TRUE, ((RelativeLayout.LayoutParams) layer.getLayoutParams()).getRule(RelativeLayout.CENTER_IN_PARENT));
            assertTrue(controls(layer));
            assertEquals(View.VISIBLE, tool(a).getView().findViewById(R.id.transform_texture_btn).getVisibility());
        }
    }

    // The image tool starts the system picker; the picked PNG becomes an image layer.
    @Test
    public void pickedPictureBecomesAnImageLayer() throws Exception {
        DrawActivity a = Editor.withCanvas();
        a.findViewById(R.id.addImage).performClick();
        Editor.idle();
        tool(a).getView().findViewById(R.id.pick_image_btn).performClick();
        Intent pick = shadowOf(a).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        assertEquals("image/*", pick.getType());
        Bitmap png = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        png.eraseColor(0xFF123456);
        File f = File.createTempFile("pick", ".png");
        try (FileOutputStream out = new FileOutputStream(f)) { png.compress(Bitmap.CompressFormat.PNG, 100, out); }
        shadowOf(a).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(f)));
        Editor.idle();
        // The PNG is a single colour, so its centre pixel must match exactly. stack(a).get(0) is
        // the only layer.
        assertEquals(0xFF123456, centre(render(((ImageStickerView) stack(a).get(0)).getMainView())));
    }

    // Transform bars act on the image layer; colour filter and texture change its pixels.
    @Test
    public void imageLayerTools() {
        DrawActivity a = Editor.withCanvas();
        ImageStickerView layer = pick(a, R.id.addSticker, 0, 0);
        View t = tool(a).getView(), image = layer.getMainView();
        int before = centre(render(image));
        ((SeekBar) t.findViewById(R.id.transform_size_bar)).setProgress(120);
        ((SeekBar) t.findViewById(R.id.transform_alpha_bar)).setProgress(50);
        Editor.idle();
        // A size progress of 120 makes the layer 120 pixels wide, and an alpha progress of 50
        // gives 0.5.
        assertEquals(120, layer.getWidth());
        assertEquals(0.5f, layer.getAlpha(), 0.001);
        t.findViewById(R.id.transform_color_btn).performClick();
        Editor.idle();
        View wheel = ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(android.R.id.custom)).getChildAt(0);
        send(wheel, wheel.getWidth() * 9 / 26, wheel.getHeight() / 2, ACTION_UP); // the pure green swatch
        assertEquals(0xFF00FF00, centre(render(image)));
        t.findViewById(R.id.transform_texture_btn).performClick();
        Editor.idle();
        View tex = tool(a).getView();
        // Texture item 2 must put background_3's centre colour into the image, while the corner
        // (0,0) stays transparent so the texture follows the image's shape.
        tapItem(tex.findViewById(R.id.texture_grid), 2);
        Bitmap masked = render(image);
        assertEquals(asset("background_3"), centre(masked));
        assertEquals(0, masked.getPixel(0, 0));
        tex.findViewById(R.id.texture_none_btn).performClick();
        // Choosing no texture restores the centre pixel that the image had before any tool was
        // used.
        assertEquals(before, centre(render(image)));
    }

    /** Long press on row from, one move onto row to. */
    private static void dragRow(DragListView list, int from, int to) {
        RecyclerView rows = list.getRecyclerView();
        // The +10 and +30 offsets keep both touch points inside their rows.
        int x = rows.getWidth() / 4, y0 = rows.getChildAt(from).getTop() + 10, y1 = rows.getChildAt(to).getTop() + 30;
        // The DragListView needs a long press: a down, one second of looper time for the press to
        // start the drag, and then the move and the up.
        send(list, x, y0, ACTION_DOWN);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        send(list, x, y1, ACTION_MOVE, ACTION_UP);
    }

    private static void drag(View layer, int dx) {
        // A down at the layer's centre, then a move of dx and an up, should raise translationX by
        // dx.
        int x = layer.getWidth() / 2, y = layer.getHeight() / 2;
        send(layer, x, y, ACTION_DOWN);
        send(layer, x + dx, y, ACTION_MOVE, ACTION_UP);
    }

    private static View row(DragListView list, int i) {
        // The row is found by adapter position. Its holder is null if that row is not bound.
        return list.getRecyclerView().findViewHolderForAdapterPosition(i).itemView;
    }

    private DrawActivity a;
    private DragListView list;
    /**
     * The three layers in creation order, so l[2] starts on top and shows in row 0.
     */
    private final View[] l = new View[3];

    private void threeLayers() {
        a = Editor.withCanvas();
        // Layer i comes from sticker category i at position 0. The layers button then opens the
        // panel.
        for (int i = 0; i < 3; i++) l[i] = pick(a, R.id.addSticker, i, 0);
        a.findViewById(R.id.layers_button).performClick();
        Editor.idle();
        list = a.findViewById(R.id.layers_list);
    }

    // Drag, list toggle, row tap selects, lock until tapped again, row drag restacks, close, raise.
    @Test
    public void layersDragListLockCloseRaise() {
        threeLayers();
        assertTrue(list.isShown());
        drag(l[2], 30);
        assertEquals(30f, l[2].getTranslationX(), 0.01);
        // Row 2 is the bottom layer, l[0], because the rows run top first.
        row(list, 2).performClick();
        assertTrue(controls(l[0]));
        row(list, 2).findViewById(R.id.layer_lock_button).performClick();
        // Locking a layer hides its controls, and the later drag leaves it where it was.
        assertFalse(controls(l[0]));
        drag(l[0], 30);
        assertEquals(0f, l[0].getTranslationX(), 0.01);
        // Tapping the same row again selects the layer and unlocks it, so the next drag moves it.
        row(list, 2).performClick();
        assertTrue(controls(l[0]));
        drag(l[0], 30);
        assertEquals(30f, l[0].getTranslationX(), 0.01);
        // Dragging row 0 onto row 1 turns the rows l2,l1,l0 into l1,l2,l0, so the bottom-first
        // stack becomes l0,l2,l1.
        dragRow(list, 0, 1);
        assertEquals(asList(l[0], l[2], l[1]), stack(a));
        l[1].findViewById(StickerIds.closeButton).performClick();
        Editor.idle();
        assertEquals(asList(l[0], l[2]), stack(a));
        assertEquals(2, list.getAdapter().getItemCount());
        l[0].findViewById(StickerIds.raiseButton).performClick();
        // Raise moves l[0] from the bottom to the top of the drawing space.
        assertEquals(asList(l[2], l[0]), stack(a));
        a.findViewById(R.id.layers_button).performClick();
        assertFalse(list.isShown());
    }

    /** Row p selects and labels the p-th layer from the top. */
    private void assertInStep() {
        List<View> st = stack(a);
        for (int p = 0; p < st.size(); p++) {
            row(list, p).performClick();
            View drawn = st.get(st.size() - 1 - p);
            assertTrue(controls(drawn));
            // Each row's label is the 1-based creation index of the layer it selects.
            assertEquals("" + (asList(l).indexOf(drawn) + 1), ((TextView) row(list, p).findViewById(R.id.layer_label)).getText());
        }
    }

    // Rule: the two layer lists stay in step when a row jumps two rows and on remove.
    @Test
    public void listsStayInStepOnReorderAndRemove() {
        threeLayers();
        // Dragging row 0 onto row 2 turns the rows l2,l1,l0 into l1,l0,l2, so the stack becomes
        // l2,l0,l1.
        dragRow(list, 0, 2);
        assertEquals(asList(l[2], l[0], l[1]), stack(a));
        assertInStep();
        l[0].findViewById(StickerIds.closeButton).performClick();
        Editor.idle();
        assertInStep();
    }

    // Rule: drag pointers: another finger up changes nothing, the active one up hands over, move after cancel ignored.
    @Test
    public void dragFollowsTheActivePointer() {
        View v = pick(Editor.withCanvas(), R.id.addSticker, 0, 0);
        // The pointer index sits in bits 8 and up of the action, so OR-ing 256 addresses the
        // second pointer.
        int down1 = ACTION_POINTER_DOWN | 256, up1 = ACTION_POINTER_UP | 256; // pointer index 1
        ev(v, ACTION_DOWN, 0, 100, 100);
        ev(v, down1, 0, 100, 100, 1, 50, 50);
        // Lifting the second, inactive finger leaves pointer 0 in charge, so moving it from x 100
        // to 104 gives a translation of 4.
        ev(v, up1, 0, 100, 100, 1, 50, 50);
        ev(v, ACTION_MOVE, 0, 104, 100);
        assertEquals(4f, v.getTranslationX(), 0.01);
        ev(v, down1, 0, 104, 100, 1, 50, 50);
        // This time the active pointer 0 lifts, with no index bits, so control passes to pointer
        // 1. Its move from y 50 to 60 adds 10 to Y.
        ev(v, ACTION_POINTER_UP, 0, 104, 100, 1, 50, 50);
        ev(v, ACTION_MOVE, 1, 50, 60);
        ev(v, ACTION_CANCEL, 1, 50, 60);
        // After the cancel, the move to (90,90) must be ignored, so X stays 4 and Y stays 10.
        ev(v, ACTION_MOVE, 1, 90, 90);
        assertEquals(4f, v.getTranslationX(), 0.01);
        assertEquals(10f, v.getTranslationY(), 0.01);
    }

    // Rule: a lock drops the selection; only its own row's tap (not another's, not a row drag) selects and unlocks it.
    @Test
    public void lockHoldsUntilItsRowIsTapped() {
        threeLayers();
        // Row 0 is l[2]. Locking it drops the selection, and the tool area falls back to the
        // background chooser.
        row(list, 0).findViewById(R.id.layer_lock_button).performClick();
        Editor.idle();
        assertTrue(tool(a) instanceof BackgroundChooserFragment);
        row(list, 1).performClick();
        // Tapping another row and then dragging l[2]'s row down to row 1 must leave it unselected
        // and locked.
        dragRow(list, 0, 1);
        assertFalse(controls(l[2]));
        assertTrue(((ImageStickerView) l[2]).isLocked());
        // Only a tap on the row that l[2] now occupies selects it again.
        row(list, 1).performClick();
        assertTrue(controls(l[2]));
    }
}
