// Stand-in for the colour picker library's ColorPickerDialogBuilder: part of a small working replacement.
package com.flask.colorpicker.builder;

import android.app.AlertDialog;
import android.content.Context;

import com.flask.colorpicker.ColorPickerView;
import com.flask.colorpicker.OnColorSelectedListener;

/**
 * Builds a dialog holding a ColorPickerView. A tap on a swatch hands its colour to the listener
 * and dismisses the dialog.
 */
public class ColorPickerDialogBuilder {

    private final Context context;
    private String title;
    private OnColorSelectedListener listener;

    private ColorPickerDialogBuilder(Context context) {
        this.context = context;
    }

    public static ColorPickerDialogBuilder with(Context context) {
        return new ColorPickerDialogBuilder(context);
    }

    public ColorPickerDialogBuilder setTitle(String title) {
        this.title = title;
        return this;
    }

    /**
     * Every type shows the same palette.
     */
    public ColorPickerDialogBuilder wheelType(ColorPickerView.WHEEL_TYPE wheelType) {
        return this;
    }

    public ColorPickerDialogBuilder setOnColorSelectedListener(OnColorSelectedListener listener) {
        this.listener = listener;
        return this;
    }

    public AlertDialog build() {
        ColorPickerView pickerView = new ColorPickerView(context);
        final AlertDialog dialog = new AlertDialog.Builder(context)
                .setTitle(title)
                .setView(pickerView)
                .create();
        pickerView.setOnColorSelectedListener(new OnColorSelectedListener() {
            @Override
            public void onColorSelected(int selectedColor) {
                // The dialog closes on the first tap in this stub; in the library, the selection
                // listener leaves the dialog open.
                dialog.dismiss();
                listener.onColorSelected(selectedColor);
            }
        });
        return dialog;
    }
}
