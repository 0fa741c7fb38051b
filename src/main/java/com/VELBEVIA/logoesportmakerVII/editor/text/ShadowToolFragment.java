/*
 * Edits the text layer's shadow offset, blur radius and colour. setupBars moves the bars to the
 * layer's values from the arguments and only then attaches the listeners; later values come
 * through showShadowValues. A guard flag keeps those moves from reaching the editor. User moves on
 * an offset bar are turned back into a signed offset and sent one axis at a time, with the other
 * axis held by -101. The colour button opens the picker and the done button closes the tool.
 */
package com.VELBEVIA.logoesportmakerVII.editor.text;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;

import com.flask.colorpicker.OnColorSelectedListener;

import com.VELBEVIA.esportlogomakerVII.R;
import com.VELBEVIA.logoesportmakerVII.editor.base.BaseFragment;
import com.VELBEVIA.logoesportmakerVII.editor.callback.EditorCallback;

import galnovan.AppConstants;

/**
 * The text layer's shadow: x and y offset, radius and colour.
 */
public class ShadowToolFragment extends BaseFragment implements View.OnClickListener, SeekBar.OnSeekBarChangeListener {

    /**
     * The offset bars run 0..100 and their middle is offset 0, so progress 50 + dx shows dx.
     */
    private static final int OFFSET_ZERO = 50;

    /**
     * Null until onCreateView; showShadowValues returns early while it is null.
     */
    View rootView;
    EditorCallback callback;
    /**
     * True while the bars are moved to a layer's values, so those moves are not sent back.
     */
    private boolean showingValues = false;

    /**
     * Moves the bars to the given values, e.g. dx -5 puts the x bar at 45.
     */
    private void moveBars(int dx, int dy, int radius) {
        // setProgress calls onProgressChanged right away, so the flag is set around all three
        // moves.
        showingValues = true;
        ((SeekBar) rootView.findViewById(R.id.shadow_dx_bar)).setProgress(dx + OFFSET_ZERO);
        ((SeekBar) rootView.findViewById(R.id.shadow_dy_bar)).setProgress(dy + OFFSET_ZERO);
        ((SeekBar) rootView.findViewById(R.id.shadow_radius_bar)).setProgress(radius);
        showingValues = false;
    }

    /**
     * Starts from the layer's values in the arguments; without arguments (not a text layer) every
     * bar starts at 0.
     */
    private void setupBars() {
        Bundle args = getArguments();
        // Without arguments both offset bars sit at 50, their zero point, and the radius bar sits
        // at 0.
        if (args != null)
            moveBars(args.getInt(AppConstants.SHADOW_DX, 0), args.getInt(AppConstants.SHADOW_DY, 0), args.getInt(AppConstants.SHADOW_RADIUS, 0));
        else
            moveBars(0, 0, 0);

        ((SeekBar) rootView.findViewById(R.id.shadow_dx_bar)).setOnSeekBarChangeListener(this);
        ((SeekBar) rootView.findViewById(R.id.shadow_dy_bar)).setOnSeekBarChangeListener(this);
        ((SeekBar) rootView.findViewById(R.id.shadow_radius_bar)).setOnSeekBarChangeListener(this);

        // Both buttons share onClick and are told apart by id.
        rootView.findViewById(R.id.shadow_color_btn).setOnClickListener(this);
        rootView.findViewById(R.id.shadow_done_btn).setOnClickListener(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.tool_shadow_fragment, container, false);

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
    public void showShadowValues(int dx, int dy, int radius, int color) {
        if (rootView == null)
            return;
        // The colour has no bar, so only the offsets and the radius are shown.
        moveBars(dx, dy, radius);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.shadow_color_btn:
                pickColor(new OnColorSelectedListener() {
                    @Override
                    public void onColorSelected(int selectedColor) {
                        // The picked colour goes straight to the editor; this tool keeps no copy.
                        callback.setShadowColor(selectedColor);
                    }
                });
                break;
            case R.id.shadow_done_btn:
                // The editor closes this tool itself; the tool only asks.
                callback.closeTool(this);
                break;
        }
    }

    /**
     * -101 tells the editor to leave the other offset as it is.
     */
    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Only changes the user makes reach the editor.
        if (showingValues)
            return;

        switch (seekBar.getId()) {
            case R.id.shadow_dx_bar:
                // Progress 30 sends dx -20 with dy left as it is; the full bar spans -50 to 50.
                callback.setShadowOffset(progress - OFFSET_ZERO, -101);
                break;
            case R.id.shadow_dy_bar:
                callback.setShadowOffset(-101, progress - OFFSET_ZERO);
                break;
            case R.id.shadow_radius_bar:
                // The radius is sent as the raw bar value, so progress 12 gives radius 12.
                callback.setShadowRadius(progress);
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
