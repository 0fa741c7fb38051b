// Stand-in for the colour picker library's OnColorSelectedListener: part of a small working replacement.
package com.flask.colorpicker;

/**
 * Told the colour the user tapped in a ColorPickerView.
 */
public interface OnColorSelectedListener {

    void onColorSelected(int selectedColor);
}
