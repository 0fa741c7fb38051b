/*
 * Adjusts the selected layer's rotation, size, opacity and position. The editor passes the layer's
 * values as arguments. setupBars sets the size limit, moves the bars to those values and then
 * attaches the listeners, and later values arrive through showTransformValues. A guard flag keeps
 * these programmatic bar moves from being sent back to the editor, so only user changes reach the
 * callback. Buttons nudge or centre the layer, and for image layers they also pick a colour filter
 * or open the texture tool.
 */
package com.VELBEVIA.logoesportmakerVII.editor.sticker;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;

import com.flask.colorpicker.OnColorSelectedListener;

import com.VELBEVIA.esportlogomakerVII.R;
import com.VELBEVIA.logoesportmakerVII.editor.base.BaseFragment;
import com.VELBEVIA.logoesportmakerVII.editor.callback.EditorCallback;

/**
 * Rotation on three axes, size, opacity, nudging and centring of the selected layer. For an image
 * layer it also offers the colour filter and the texture tool.
 */
public class TransformToolFragment extends BaseFragment implements View.OnClickListener, SeekBar.OnSeekBarChangeListener {

    /**
     * Null until onCreateView; showTransformValues uses this to tell whether the bars exist yet.
     */
    View rootView;
    EditorCallback callback;
    /**
     * True while the bars are moved to a layer's values, so those moves are not sent back.
     */
    private boolean showingValues = false;

    /**
     * Rotations in degrees (bars 0..360), size in pixels, alpha in percent (bar 0..100).
     */
    private void moveBars(int xRotation, int yRotation, int zRotation, int size, int alpha) {
        // setProgress calls onProgressChanged right away, so the flag must be set before the first
        // call and cleared only after the last.
        showingValues = true;
        ((SeekBar) rootView.findViewById(R.id.transform_x_bar)).setProgress(xRotation);
        ((SeekBar) rootView.findViewById(R.id.transform_y_bar)).setProgress(yRotation);
        ((SeekBar) rootView.findViewById(R.id.transform_z_bar)).setProgress(zRotation);
        ((SeekBar) rootView.findViewById(R.id.transform_size_bar)).setProgress(size);
        ((SeekBar) rootView.findViewById(R.id.transform_alpha_bar)).setProgress(alpha);
        showingValues = false;
    }

    /**
     * An image layer is flagged by IS_IMG_STICKER, or by I_T_S false (the editor puts I_T_S true
     * for a text layer). Its size is a width up to the screen's; a text size goes up to a third
     * of it.
     */
    private void setupBars() {
        Bundle args = getArguments();
        // The arguments must be set before the view is created, as they are read without a null
        // check. With neither key present this gives false or not true, which is false, so the
        // layer counts as text; I_T_S false alone marks an image.
        boolean isImage = args.getBoolean("IS_IMG_STICKER", false) || !args.getBoolean("I_T_S", true);

        // On a 1080 px wide screen the size bar goes up to 1080 for an image and 360 for text.
        int screenWidth = getResources().getDisplayMetrics().widthPixels;
        ((SeekBar) rootView.findViewById(R.id.transform_size_bar)).setMax(isImage ? screenWidth : screenWidth / 3);

        // The maximum is set first because SeekBar caps progress at its max, and the default max
        // of 100 would cut a larger size. Missing keys give angles and size of 0 and full opacity.
        moveBars(args.getInt("X ROTATION", 0), args.getInt("Y ROTATION", 0), args.getInt("Z ROTATION", 0),
                args.getInt("SIZE VALUE", 0), args.getInt("ALPHA_VALUE", 100));

        ((SeekBar) rootView.findViewById(R.id.transform_x_bar)).setOnSeekBarChangeListener(this);
        ((SeekBar) rootView.findViewById(R.id.transform_y_bar)).setOnSeekBarChangeListener(this);
        ((SeekBar) rootView.findViewById(R.id.transform_z_bar)).setOnSeekBarChangeListener(this);
        ((SeekBar) rootView.findViewById(R.id.transform_size_bar)).setOnSeekBarChangeListener(this);
        ((SeekBar) rootView.findViewById(R.id.transform_alpha_bar)).setOnSeekBarChangeListener(this);

        rootView.findViewById(R.id.transform_up_btn).setOnClickListener(this);
        rootView.findViewById(R.id.transform_down_btn).setOnClickListener(this);
        rootView.findViewById(R.id.transform_left_btn).setOnClickListener(this);
        rootView.findViewById(R.id.transform_right_btn).setOnClickListener(this);
        rootView.findViewById(R.id.transform_center_h_btn).setOnClickListener(this);
        rootView.findViewById(R.id.transform_center_v_btn).setOnClickListener(this);
        rootView.findViewById(R.id.transform_color_btn).setOnClickListener(this);
        rootView.findViewById(R.id.transform_texture_btn).setOnClickListener(this);

        // Colour filter and texture are the image layer's; the text tool has its own.
        int imageOnly = isImage ? View.VISIBLE : View.GONE;
        rootView.findViewById(R.id.transform_color_btn).setVisibility(imageOnly);
        rootView.findViewById(R.id.transform_texture_btn).setVisibility(imageOnly);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.tool_transform_fragment, container, false);

        fitToPanel(rootView, container);

        setupBars();

        return rootView;
    }

    @Override
    public void setCallback(EditorCallback callback) {
        this.callback = callback;
    }

    /**
     * The editor may call this right after opening the tool, before its view exists; the
     * arguments then already hold the same values.
     */
    @Override
    public void showTransformValues(int xRotation, int yRotation, int zRotation, float size, int alpha) {
        if (rootView == null)
            return;
        // The size is truncated, so 120.7 shows as 120.
        moveBars(xRotation, yRotation, zRotation, (int) size, alpha);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.transform_up_btn:
                callback.moveSelectionUp();
                break;
            case R.id.transform_down_btn:
                callback.moveSelectionDown();
                break;
            case R.id.transform_left_btn:
                callback.moveSelectionLeft();
                break;
            case R.id.transform_right_btn:
                callback.moveSelectionRight();
                break;
            case R.id.transform_center_h_btn:
                callback.centerHorizontally();
                break;
            case R.id.transform_center_v_btn:
                callback.centerVertically();
                break;
            case R.id.transform_color_btn:
                // The picked colour goes to the selected image layer as its colour filter.
                pickColor(new OnColorSelectedListener() {
                    @Override
                    public void onColorSelected(int selectedColor) {
                        callback.setSelectionColor(selectedColor);
                    }
                });
                break;
            case R.id.transform_texture_btn:
                // Opens the texture tool for the selected layer.
                callback.openToolFragment(new StickerToolFragment());
                break;
        }
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Only changes the user makes reach the editor; moves made by moveBars stop here.
        if (showingValues)
            return;

        switch (seekBar.getId()) {
            case R.id.transform_x_bar:
                // Rotations and size are sent as the raw bar value.
                callback.setXRotation(progress);
                break;
            case R.id.transform_y_bar:
                callback.setYRotation(progress);
                break;
            case R.id.transform_z_bar:
                callback.setZRotation(progress);
                break;
            case R.id.transform_size_bar:
                callback.setSelectionSize(progress);
                break;
            // Example: progress 75 gives alpha 0.75.
            case R.id.transform_alpha_bar:
                callback.setSelectionAlpha(progress / 100f);
                break;
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }
}
