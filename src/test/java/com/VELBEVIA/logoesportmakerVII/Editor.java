/*
 * Drives the app under Robolectric as a user would. open builds and sets up the main activity,
 * clicks its Start or Template button, and builds the editor activity from the intent that click
 * fired. It then runs the main looper, so work posted during setup has happened before the editor
 * is returned. pickCanvas and withCanvas then act on the latest dialog shown.
 */
package com.VELBEVIA.logoesportmakerVII;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;

import com.VELBEVIA.esportlogomakerVII.R;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

/**
 * Reaches the editor as a user does: the main screen's Start (or Template) button, then a preset of the canvas list.
 */
public final class Editor {

    private Editor() {
    }

    public static DrawActivity open(boolean template) {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(template ? R.id.template_button : R.id.start_button).performClick();
        // The intent recorded for the click is reused, so the editor is built with the same extras
        // the main screen put in it.
        Intent next = shadowOf(main).getNextStartedActivity();
        DrawActivity editor = Robolectric.buildActivity(DrawActivity.class, next).setup().get();
        idle();
        return editor;
    }

    /** Taps the preset with this tag in the canvas-size list that is showing. */
    public static void pickCanvas(String tag) {
        // Relies on the canvas list being the most recently shown dialog; a dialog shown after it
        // would be searched instead.
        Dialog list = ShadowDialog.getLatestDialog();
        // Tags are CanvasRegistry.shapeTags strings, so "Logo" or a tag with its "\n" must be
        // passed exactly.
        list.findViewById(R.id.parent_shapes_scroller).findViewWithTag(tag).performClick();
        idle();
    }

    /** The editor on a Logo (square) canvas, the background chooser open. */
    public static DrawActivity withCanvas() {
        DrawActivity editor = open(false);
        pickCanvas("Logo");
        return editor;
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
