/*
 * Robolectric tests of text layers in the editor: adding them through the add-text dialog, the
 * text, shadow and transform tools, and the style and shadow rules of StickerView. Each test
 * starts from a fresh DrawActivity with a canvas, held in the field a. The tests drive it through
 * helpers that click by id, set seek bars, dispatch raw touches and pick red in the colour picker
 * dialog. Layer order is read from DrawActivity's private layerViews list by reflection, and the
 * current tool from the fragment in fragment_container.
 */
package com.VELBEVIA.logoesportmakerVII;

import static com.VELBEVIA.logoesportmakerVII.Editor.idle;
import static org.junit.Assert.*;

import android.app.Dialog;
import android.graphics.BitmapShader;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.VELBEVIA.esportlogomakerVII.R;
import com.VELBEVIA.logoesportmakerVII.editor.sticker.StickerToolFragment;
import com.VELBEVIA.logoesportmakerVII.editor.sticker.TransformToolFragment;
import com.VELBEVIA.logoesportmakerVII.editor.text.TextToolFragment;
import com.flask.colorpicker.ColorPickerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import app.sticker.StickerIds;
import app.sticker.StickerView;
import galnovan.AddTextDialog;
import galnovan.PlaceholderToolFragment;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TextLayerTest {
    /**
     * JUnit creates a new instance for each test, so every test gets its own editor.
     */
    DrawActivity a = Editor.withCanvas();

    /** Taps addText, types, taps Add (or Cancel); returns the dialog. */
    Dialog type(String text, int button) {
        a.findViewById(R.id.addText).performClick();
        idle();
        Dialog d = ShadowDialog.getLatestDialog();
        ((EditText) d.findViewById(R.id.dialog_input_text)).setText(text);
        d.findViewById(button).performClick();
        idle();
        return d;
    }

    StickerView add(String text) {
        type(text, R.id.add_text_dialog);
        ViewGroup canvas = a.findViewById(R.id.drawing_space);
        // Takes the last canvas child to be the layer just added.
        return (StickerView) canvas.getChildAt(canvas.getChildCount() - 1);
    }

    Fragment tool() {
        return a.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
    }

    void click(int id) {
        a.findViewById(id).performClick();
        idle();
    }

    void bar(int id, int progress) {
        ((SeekBar) a.findViewById(id)).setProgress(progress);
    }

    int progress(int id) {
        return ((SeekBar) a.findViewById(id)).getProgress();
    }

    /**
     * Builds an event at view-local coordinates with meta state 0 and dispatches it through the
     * view's normal touch path, so the view's own touch handling sees it.
     */
    static void touch(View v, int action, float x, float y) {
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, action, x, y, 0));
    }

    static void tap(View v, float x, float y) {
        touch(v, MotionEvent.ACTION_DOWN, x, y);
        touch(v, MotionEvent.ACTION_UP, x, y);
        idle();
    }

    /** Taps the pure red swatch (column 0, row 3) of the colour picker that is showing. */
    static void pickRed() {
        View root = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        View picker = find(root);
        // x = 1 falls in column 0, and the vertical middle falls in row 3 of 7; e.g. height 280
        // gives y 140, and 140 * 7 / 280 = 3.5 truncates to row 3.
        tap(picker, 1, picker.getHeight() / 2f);
    }

    /**
     * Depth-first search of the view tree for the first ColorPickerView; it returns null when none
     * is found.
     */
    static View find(View v) {
        if (v instanceof ColorPickerView) return v;
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View f = find(((ViewGroup) v).getChildAt(i));
                if (f != null) return f;
            }
        return null;
    }

    static int style(StickerView s) {
        Typeface t = s.getMainView().getTypeface();
        // A text view with no typeface set counts as NORMAL, which is 0.
        return t == null ? Typeface.NORMAL : t.getStyle();
    }

    @SuppressWarnings("unchecked")
    List<View> layers() throws Exception {
        // layerViews is private, so it is read by reflection; renaming that field breaks these
        // tests at run time, not at compile time.
        java.lang.reflect.Field f = DrawActivity.class.getDeclaredField("layerViews");
        f.setAccessible(true);
        return (List<View>) f.get(a);
    }

    // Add puts a centred, black, selected text layer first in the list and opens the text tool.
    @Test
    public void addText() throws Exception {
        add("First");
        // A second layer is added so the check below shows that the newest layer goes to index 0
        // of the layer list, not to the end.
        StickerView s = add("Hello");
        assertEquals("Hello", s.getText());
        assertEquals(Color.BLACK, s.getMainView().getCurrentTextColor());
        assertEquals(RelativeLayout.TRUE, ((RelativeLayout.LayoutParams) s.getLayoutParams()).getRule(RelativeLayout.CENTER_IN_PARENT));
        // The visible close button is the sticker's mark of being selected.
        assertEquals(View.VISIBLE, s.findViewById(StickerIds.closeButton).getVisibility());
        assertSame(s, layers().get(0));
        assertTrue(tool() instanceof TextToolFragment);
        // Empty text closes the dialog with a toast and adds nothing, and Cancel also adds
        // nothing, so two layers remain.
        assertFalse(type("", R.id.add_text_dialog).isShowing());
        assertEquals("Nothing to add", ShadowToast.getTextOfLatestToast());
        assertFalse(type("x", R.id.cancel_add_text_dialog).isShowing());
        assertEquals(2, layers().size());
    }

    // The text tool's edit, font, colour, bold/italic and texture buttons.
    @Test
    public void textTool() {
        StickerView s = add("Hello");
        click(R.id.text_edit_btn);
        AddTextDialog edit = (AddTextDialog) ShadowDialog.getLatestDialog();
        EditText field = edit.findViewById(R.id.dialog_input_text);
        assertEquals("Hello", field.getText().toString());
        field.setText("Bye");
        // No idle after Add here: the text change is expected at once.
        edit.findViewById(R.id.add_text_dialog).performClick();
        assertEquals("Bye", s.getText());
        click(R.id.text_font_btn);
        ((androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 6, 6);
        assertEquals(Typeface.create("monospace", Typeface.NORMAL), s.getMainView().getTypeface());
        click(R.id.text_color_btn);
        pickRed();
        assertEquals(Color.RED, s.getMainView().getCurrentTextColor());
        click(R.id.text_bold_btn);
        click(R.id.text_italic_btn);
        assertEquals(Typeface.BOLD_ITALIC, style(s));
        // The texture button swaps in StickerToolFragment; a tap in the first grid cell must set a
        // BitmapShader on the text paint, and texture_none must remove it.
        click(R.id.text_texture_btn);
        assertTrue(tool() instanceof StickerToolFragment);
        RecyclerView grid = a.findViewById(R.id.texture_grid);
        View cell = grid.getChildAt(0);
        // Taps 2 px inside the top-left corner of cell 0, in the grid's own coordinates, so the
        // RecyclerView routes the touch to that cell.
        tap(grid, cell.getX() + 2, cell.getY() + 2);
        assertTrue(s.getMainView().getPaint().getShader() instanceof BitmapShader);
        click(R.id.texture_none_btn);
        assertNull(s.getMainView().getPaint().getShader());
        click(R.id.texture_close_btn);
        assertTrue(tool() instanceof PlaceholderToolFragment);
    }

    // The shadow tool's bars and colour; its start values; showShadowValues on another text layer.
    @Test
    public void shadowTool() {
        StickerView s = add("One");
        click(R.id.text_shadow_btn);
        // The offset bars sit at 50 for zero: progress 60 gives dx 10 and 45 gives dy -5, while
        // the radius bar maps one to one, 7 to 7.
        bar(R.id.shadow_dx_bar, 60);
        bar(R.id.shadow_dy_bar, 45);
        bar(R.id.shadow_radius_bar, 7);
        click(R.id.shadow_color_btn);
        pickRed();
        assertArrayEquals(new int[]{10, -5, 7, Color.RED}, new int[]{s.getShadowDx(), s.getShadowDy(), s.getShadowRadius(), s.getShadowColor()});
        add("Two");
        // Adding another layer resets the bars to 50, 50, 0 for the new layer.
        assertArrayEquals(new int[]{50, 50, 0}, new int[]{progress(R.id.shadow_dx_bar), progress(R.id.shadow_dy_bar), progress(R.id.shadow_radius_bar)});
        // Tapping the first layer selects it, and the bars show its values again: 60, 45, 7.
        tap(s, 1, 1);
        assertArrayEquals(new int[]{60, 45, 7}, new int[]{progress(R.id.shadow_dx_bar), progress(R.id.shadow_dy_bar), progress(R.id.shadow_radius_bar)});
        // Done returns to the placeholder; reopening the shadow tool with the layer selected again
        // must show the same values.
        click(R.id.shadow_done_btn);
        assertTrue(tool() instanceof PlaceholderToolFragment);
        tap(s, 1, 1);
        click(R.id.text_shadow_btn);
        assertArrayEquals(new int[]{60, 45, 7}, new int[]{progress(R.id.shadow_dx_bar), progress(R.id.shadow_dy_bar), progress(R.id.shadow_radius_bar)});
    }

    // Rotations, size, opacity, nudges by 1 px, centring; "Nothing is Selected" without a selection.
    @Test
    public void transformTool() {
        StickerView s = add("Hello");
        click(R.id.text_transform_btn);
        assertTrue(tool() instanceof TransformToolFragment);
        // The rotation bars map one to one to the rotate getters, the size bar sets the text size
        // directly (60 gives 60f), and alpha is progress over 100 (25 gives 0.25).
        bar(R.id.transform_x_bar, 30);
        bar(R.id.transform_y_bar, 40);
        bar(R.id.transform_z_bar, 50);
        bar(R.id.transform_size_bar, 60);
        bar(R.id.transform_alpha_bar, 25);
        assertArrayEquals(new int[]{30, 40, 50}, new int[]{s.getXRotate(), s.getYRotate(), s.getZRotate()});
        assertEquals(60f, s.getMainView().getTextSize(), 0);
        assertEquals(0.25f, s.getAlpha(), 0);
        // Each nudge moves the translation by 1 px, so up then down and left then right return it
        // to 0, 0.
        click(R.id.transform_up_btn);
        assertEquals(-1, s.getTranslationY(), 0);
        click(R.id.transform_down_btn);
        click(R.id.transform_left_btn);
        assertEquals(-1, s.getTranslationX(), 0);
        click(R.id.transform_right_btn);
        assertEquals(0, Math.abs(s.getTranslationX()) + Math.abs(s.getTranslationY()), 0);
        // An offset of 9, 9 is set so that centring can be seen to clear the translation and set
        // both centre rules.
        s.setTranslationX(9);
        s.setTranslationY(9);
        click(R.id.transform_center_h_btn);
        click(R.id.transform_center_v_btn);
        RelativeLayout.LayoutParams p = (RelativeLayout.LayoutParams) s.getLayoutParams();
        assertEquals(0, Math.abs(s.getTranslationX()) + Math.abs(s.getTranslationY()), 0);
        // RelativeLayout.TRUE is -1 and an unset rule is 0, so the bitwise AND equals TRUE only if
        // both rules are set.
        assertEquals(RelativeLayout.TRUE, p.getRule(RelativeLayout.CENTER_HORIZONTAL) & p.getRule(RelativeLayout.CENTER_VERTICAL));
        View up = a.findViewById(R.id.transform_up_btn);
        click(R.id.drawing_space); // the canvas tap drops the selection
        up.performClick();
        assertEquals("Nothing is Selected", ShadowToast.getTextOfLatestToast());
        // The refused nudge leaves the translation at 0.
        assertEquals(0, s.getTranslationY(), 0);
    }

    // Rules: setTextStyle's toggles; setFontStyle twice toggles off; -101 leaves an offset as it is; each shadow setter keeps the other values.
    @Test
    public void rules() {
        StickerView s = add("Hello");
        // Each row holds first button, second button and expected style, with 1 for bold and 2 for
        // italic: the same button twice gives NORMAL, 0, and bold and italic in either order give
        // BOLD_ITALIC, 3.
        int[][] clicks = {{1, 1, 0}, {2, 2, 0}, {2, 1, 3}, {1, 2, 3}};
        for (int[] c : clicks) {
            click(c[0] == 1 ? R.id.text_bold_btn : R.id.text_italic_btn);
            click(c[1] == 1 ? R.id.text_bold_btn : R.id.text_italic_btn);
            assertEquals(c[2], style(s));
            if (c[2] == 3) {
                // From BOLD_ITALIC, pressing the first button of the pair again must give NORMAL.
                click(c[1] == 1 ? R.id.text_italic_btn : R.id.text_bold_btn);
                assertEquals(Typeface.NORMAL, style(s));
            }
        }
        s.setShadowColor(Color.BLUE);
        s.setShadowRadius(4);
        // -101 leaves that offset as it is: the three calls set dx 3, then dy -2, then change
        // nothing, while the colour and radius stay.
        a.setShadowOffset(3, -101);
        a.setShadowOffset(-101, -2);
        a.setShadowOffset(-101, -101);
        assertArrayEquals(new int[]{3, -2, 4, Color.BLUE}, new int[]{s.getShadowDx(), s.getShadowDy(), s.getShadowRadius(), s.getShadowColor()});
        // Setting the colour afterwards keeps the offsets and the radius.
        s.setShadowColor(Color.GREEN);
        assertArrayEquals(new int[]{3, -2, 4}, new int[]{s.getShadowDx(), s.getShadowDy(), s.getShadowRadius()});
        // Calling setFontStyle with a style that is already on turns it off, back to NORMAL.
        s.setFontStyle(Typeface.BOLD);
        s.setFontStyle(Typeface.BOLD);
        assertEquals(Typeface.NORMAL, style(s));
    }
}
