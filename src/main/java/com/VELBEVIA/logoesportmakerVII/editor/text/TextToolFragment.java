/*
 * Builds the text tool's button panel and turns each tap into a request to the editor through the
 * EditorCallback. The requests cover adding or editing text, choosing a font from a dialog,
 * picking a colour, setting bold or italic, and opening the shadow, transform or texture tool in
 * the panel. The fragment keeps no text state of its own: every change goes to the selection the
 * editor holds. setCallback must run before any button is tapped, because every branch of onClick
 * and the font dialog read callback.
 */
package com.VELBEVIA.logoesportmakerVII.editor.text;

import android.content.DialogInterface;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AlertDialog;

import com.flask.colorpicker.OnColorSelectedListener;

import com.VELBEVIA.esportlogomakerVII.R;
import com.VELBEVIA.logoesportmakerVII.editor.base.BaseFragment;
import com.VELBEVIA.logoesportmakerVII.editor.callback.EditorCallback;
import com.VELBEVIA.logoesportmakerVII.editor.sticker.StickerToolFragment;
import com.VELBEVIA.logoesportmakerVII.editor.sticker.TransformToolFragment;

/**
 * The text layer's tool: add and edit text, font, colour, bold, italic, and the shadow, transform
 * and texture tools.
 */
public class TextToolFragment extends BaseFragment implements View.OnClickListener {

    /**
     * The system font families offered by the font button.
     */
    private static final String[] FONT_FAMILIES = {"sans-serif", "sans-serif-light", "sans-serif-medium",
            "sans-serif-condensed", "sans-serif-smallcaps", "serif", "monospace", "casual", "cursive"};

    /**
     * The inflated panel. setupButtons looks its buttons up here, so onCreateView assigns it
     * before calling setupButtons.
     */
    View rootView;
    EditorCallback callback;

    /**
     * Makes this fragment the one click listener of all nine buttons, so onClick can tell them
     * apart only by view id. A button added to the layout needs a line here and a case in onClick.
     */
    private void setupButtons() {
        rootView.findViewById(R.id.text_add_btn).setOnClickListener(this);
        rootView.findViewById(R.id.text_edit_btn).setOnClickListener(this);
        rootView.findViewById(R.id.text_font_btn).setOnClickListener(this);
        rootView.findViewById(R.id.text_color_btn).setOnClickListener(this);
        rootView.findViewById(R.id.text_bold_btn).setOnClickListener(this);
        rootView.findViewById(R.id.text_italic_btn).setOnClickListener(this);
        rootView.findViewById(R.id.text_shadow_btn).setOnClickListener(this);
        rootView.findViewById(R.id.text_transform_btn).setOnClickListener(this);
        rootView.findViewById(R.id.text_texture_btn).setOnClickListener(this);
    }

    /**
     * Lists FONT_FAMILIES; the chosen one goes to the selected layer in its normal style.
     */
    private void showFontDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(requireContext());
        builder.setTitle("Font");
        builder.setItems(FONT_FAMILIES, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // which is the tapped row's index, and the dialog's rows are FONT_FAMILIES itself,
                // so the index names the same family; for example, row 5 gives "serif".
                callback.setSelectionTypeface(Typeface.create(FONT_FAMILIES[which], Typeface.NORMAL));
            }
        });
        builder.show();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.tool_text_fragment, container, false);

        fitToPanel(rootView, container);

        setupButtons();

        return rootView;
    }

    @Override
    public void setCallback(EditorCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onClick(View v) {
        // An id with no case here falls through and does nothing.
        switch (v.getId()) {
            case R.id.text_add_btn:
                callback.showAddTextDialog();
                break;
            case R.id.text_edit_btn:
                callback.showEditTextDialog();
                break;
            case R.id.text_font_btn:
                showFontDialog();
                break;
            case R.id.text_color_btn:
                // The colour arrives later, when the picker reports it; only then is it sent to
                // the selection.
                pickColor(new OnColorSelectedListener() {
                    @Override
                    public void onColorSelected(int selectedColor) {
                        callback.setSelectionColor(selectedColor);
                    }
                });
                break;
            // The editor toggles these styles.
            case R.id.text_bold_btn:
                callback.setTextStyle(Typeface.BOLD);
                break;
            case R.id.text_italic_btn:
                callback.setTextStyle(Typeface.ITALIC);
                break;
            case R.id.text_shadow_btn:
                // No tool fragment is reused: each tap hands the editor a new instance to show in
                // the panel. The texture button hands over a StickerToolFragment.
                callback.openToolFragment(new ShadowToolFragment());
                break;
            case R.id.text_transform_btn:
                callback.openToolFragment(new TransformToolFragment());
                break;
            case R.id.text_texture_btn:
                callback.openToolFragment(new StickerToolFragment());
                break;
        }
    }
}
