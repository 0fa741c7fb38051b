/*
 * Common base of the editor's tool fragments. Each subclass keeps the EditorCallback it is given,
 * calls fitToPanel from onCreateView and uses pickColor for colour choices. The editor can call
 * the show methods on any tool.
 */
package com.VELBEVIA.logoesportmakerVII.editor.base;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;

import com.flask.colorpicker.ColorPickerView;
import com.flask.colorpicker.OnColorSelectedListener;
import com.flask.colorpicker.builder.ColorPickerDialogBuilder;

import com.VELBEVIA.esportlogomakerVII.R;
import com.VELBEVIA.logoesportmakerVII.editor.callback.EditorCallback;

import galnovan.BitmapUtils;

/**
 * An editor tool shown in the editor's tool panel. The editor hands itself in through setCallback
 * before the tool is shown, and pushes a newly selected layer's values through the show methods.
 */
public abstract class BaseFragment extends Fragment {

    public abstract void setCallback(EditorCallback callback);

    /**
     * Does nothing by default, so tools without transform bars ignore these values.
     */
    public void showTransformValues(int xRotation, int yRotation, int zRotation, float size, int alpha) {
    }

    /**
     * Does nothing by default, so only the shadow tool reacts to shadow values.
     */
    public void showShadowValues(int dx, int dy, int radius, int color) {
    }

    /**
     * Sizes the tool's view to the panel: full width, the container's height less the button
     * holder and 1sdp, at the bottom centre.
     */
    protected void fitToPanel(View rootView, ViewGroup container) {
        // The container must already be laid out and must hold container_buttons_holder, because
        // an unmeasured view reports height 0. Example: a 900 px container, a 150 px holder and a
        // converted 1sdp of 3 give a tool 747 px tall.
        int height = container.getHeight() - (container.findViewById(R.id.container_buttons_holder).getHeight() + BitmapUtils.dpToPx(rootView.getResources().getDimension(R.dimen._1sdp), rootView.getContext()));
        rootView.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height, Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM));
    }

    /**
     * Shows the colour wheel dialog; a picked colour goes to the listener.
     */
    protected void pickColor(OnColorSelectedListener listener) {
        // requireContext throws when the fragment is not attached, so this is only called from the
        // click handlers of a shown tool.
        ColorPickerDialogBuilder colorPickerBuilder = ColorPickerDialogBuilder.with(requireContext());
        colorPickerBuilder.setTitle(getResources().getString(R.string.c_color));
        colorPickerBuilder.wheelType(ColorPickerView.WHEEL_TYPE.FLOWER);
        colorPickerBuilder.setOnColorSelectedListener(listener);
        colorPickerBuilder.build().show();
    }
}
