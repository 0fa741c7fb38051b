/*
 * Tests the template path of the editor, where opening with the template flag brings up
 * StartDialog and its create button builds the starting layers. Both tests go through create(). It
 * fills the title and slogan fields, creates, checks the square canvas and the layer count, and
 * returns the text layers' strings in canvas child order.
 */
package com.VELBEVIA.logoesportmakerVII;

import static org.junit.Assert.*;

import android.app.Dialog;
import android.graphics.Point;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import app.sticker.StickerView;
import app.sticker.views.ImageStickerView;
import com.VELBEVIA.esportlogomakerVII.R;
import com.woxthebox.draglistview.DragListView;
import galnovan.StartDialog;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class TemplateTest {

    /** Template button, StartDialog, type the texts, create; returns the texts of the layers built. */
    private static List<String> create(String title, String slogan) {
        // With true, the latest dialog afterwards must be a StartDialog.
        DrawActivity editor = Editor.open(true);
        Dialog d = ShadowDialog.getLatestDialog();
        assertTrue(d instanceof StartDialog);
        ((EditText) d.findViewById(R.id.start_title_input)).setText(title);
        ((EditText) d.findViewById(R.id.start_slogan_input)).setText(slogan);
        d.findViewById(R.id.start_create_button).performClick();
        Editor.idle();
        assertFalse(d.isShowing());
        ViewGroup canvas = editor.findViewById(R.id.drawing_space);
        Point p = new Point();
        editor.getWindowManager().getDefaultDisplay().getSize(p);
        // The canvas must be square and 50 px narrower than the display; e.g. a 480 px wide
        // display gives 430 by 430.
        assertEquals(p.x - 50, canvas.getLayoutParams().width);
        assertEquals(p.x - 50, canvas.getLayoutParams().height);
        List<String> texts = new ArrayList<>();
        int logos = 0;
        // Texts are gathered in canvas child order, which the tests expect to be the title first
        // and then the slogan.
        for (int i = 0; i < canvas.getChildCount(); i++) {
            View v = canvas.getChildAt(i);
            if (v instanceof ImageStickerView) logos++;
            if (v instanceof StickerView) texts.add(((StickerView) v).getText());
        }
        assertEquals(1, logos);
        // The logo plus the two texts make three layers.
        assertEquals(3, ((DragListView) editor.findViewById(R.id.layers_list)).getAdapter().getItemCount());
        return texts;
    }

    // The template builds logo, title and slogan layers on the Logo preset's square canvas.
    @Test
    public void templateBuildsThreeLayers() {
        assertEquals(List.of("Team Wolf", "Play hard"), create("Team Wolf", "Play hard"));
    }

    // Empty texts become "Temp Text" and "SLOGAN".
    @Test
    public void emptyTextsGetDefaults() {
        assertEquals(List.of("Temp Text", "SLOGAN"), create("", ""));
    }
}
