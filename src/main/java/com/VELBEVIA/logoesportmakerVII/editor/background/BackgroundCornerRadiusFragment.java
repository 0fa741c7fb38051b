/*
 * Lets the user round the canvas corners with five seek bars: one for each corner and one for all
 * edges. It also links to the sibling background tools. Arguments supply the bars' maximum under
 * MAX_BG_RADIUS and their starting values under CRTL, CRTR, CRBL, CRBR and CRA, so getArguments
 * must not be null when the view is created. Each bar move calls callback.applyCornerRadius with a
 * single flag set, and moving any single-corner bar resets the all-edges bar to 0. The color
 * button fills the background through a picker, and a crop result becomes the canvas bitmap.
 */
package com.VELBEVIA.logoesportmakerVII.editor.background;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.SeekBar;

import com.flask.colorpicker.ColorPickerView;
import com.flask.colorpicker.OnColorSelectedListener;
import com.flask.colorpicker.builder.ColorPickerDialogBuilder;
import com.theartofdev.edmodo.cropper.CropImage;
import com.theartofdev.edmodo.cropper.CropImageView;

import java.io.IOException;

import com.VELBEVIA.esportlogomakerVII.R;
import com.VELBEVIA.logoesportmakerVII.editor.callback.EditorCallback;
import com.VELBEVIA.logoesportmakerVII.editor.base.BaseFragment;

import galnovan.BitmapUtils;

public class BackgroundCornerRadiusFragment extends BaseFragment implements View.OnClickListener, SeekBar.OnSeekBarChangeListener {

    private View rootView;
    private EditorCallback callback;

    private void setupSeekBars() {
        ViewGroup container = rootView.findViewById(R.id.bar_layout);
        // A missing key gives 0, which leaves every bar with a range of zero.
        int max = getArguments().getInt("MAX_BG_RADIUS", 0);

        int topLeft = getArguments().getInt("CRTL", 0);
        int topRight = getArguments().getInt("CRTR", 0);
        int bottomLeft = getArguments().getInt("CRBL", 0);
        int bottomRight = getArguments().getInt("CRBR", 0);
        int allCorners = getArguments().getInt("CRA", 0);


        // Each child of bar_layout must be a ViewGroup whose second child is a SeekBar; a child
        // with any other shape throws ClassCastException at these casts.
        for (int i = 0; i < container.getChildCount(); i++) {
            ViewGroup viewGroup = (ViewGroup) container.getChildAt(i);
            SeekBar bar = (SeekBar) viewGroup.getChildAt(1);
            bar.setOnSeekBarChangeListener(this);
            // The max is set before any progress below, because setProgress clamps to the current
            // max, which is 100 by default.
            bar.setMax(max);

        }

        ((SeekBar) rootView.findViewById(R.id.top_right)).setProgress(topRight);
        ((SeekBar) rootView.findViewById(R.id.top_left)).setProgress(topLeft);
        ((SeekBar) rootView.findViewById(R.id.bottom_left)).setProgress(bottomLeft);
        ((SeekBar) rootView.findViewById(R.id.bottom_right)).setProgress(bottomRight);

        // A setProgress above that changes a corner bar fires onProgressChanged with fromUser
        // false, which reapplies that corner and resets all_edges to 0. CRA is set last so that
        // reset does not erase it, and since this move is not from the user, it only moves the
        // bar.
        if (allCorners != 0) {
            ((SeekBar) rootView.findViewById(R.id.all_edges)).setProgress(allCorners);
        }

        // Highlights this tab as the selected one.
        rootView.findViewById(R.id.background_curvs_btn).setBackgroundResource(R.drawable.selected_button);
        rootView.findViewById(R.id.background_curvs_btn).setOnClickListener(this);
        rootView.findViewById(R.id.background_btn).setOnClickListener(this);
        rootView.findViewById(R.id.gradiants_background_btn).setOnClickListener(this);
        rootView.findViewById(R.id.background_color_btn).setOnClickListener(this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // result of the image crop activity
        if (requestCode == CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE) {
            if (Activity.RESULT_OK == resultCode) {
                CropImageView.CropResult result = CropImage.getActivityResult(data);
                Uri finalUri = result.getUri();
                try {
                    // Loads the cropped image at full size. If an IOException occurs, the trace is
                    // printed and the canvas keeps its current bitmap.
                    Bitmap srcBmp = MediaStore.Images.Media.getBitmap(getActivity().getContentResolver(), finalUri);
                    callback.applyCanvasBitmap(srcBmp);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.background_corner_radius_fragment, container, false);

        FrameLayout.LayoutParams frameLayoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        // The root takes the container's height minus the button bar and a small gap, and it sits
        // at the bottom centre. The container must already be laid out, because getHeight returns
        // 0 before layout.
        int height = container.getHeight() - (container.findViewById(R.id.container_buttons_holder).getHeight() + BitmapUtils.dpToPx(rootView.getResources().getDimension(R.dimen._1sdp), rootView.getContext()));
        frameLayoutParams.height = height;
        frameLayoutParams.gravity = Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM;

        rootView.setLayoutParams(frameLayoutParams);
        setupSeekBars();

        return rootView;
    }

    @Override
    public void setCallback(EditorCallback callback) {
        this.callback = callback;
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.background_curvs_btn:
                // Opens a new instance of this same tool through the callback.
                callback.openToolFragment(new BackgroundCornerRadiusFragment());
                break;
            case R.id.background_btn:
                callback.openToolFragment(new BackgroundFragment());
                break;
            case R.id.gradiants_background_btn:
                callback.openToolFragment(new GradientBackgroundFragment());
                break;
            case R.id.background_color_btn:
                // The picker uses the flower wheel and the c_color string as its title.
                ColorPickerDialogBuilder colorPickerBuilder = ColorPickerDialogBuilder.with(requireContext());
                colorPickerBuilder.setTitle(getResources().getString(R.string.c_color));
                colorPickerBuilder.wheelType(ColorPickerView.WHEEL_TYPE.FLOWER);
                colorPickerBuilder.setOnColorSelectedListener(new OnColorSelectedListener() {
                    @Override
                    public void onColorSelected(int selectedColor) {
                        // Each color the listener reports is passed straight to
                        // callback.fillBackground.
                        callback.fillBackground(selectedColor);
                    }
                });

                colorPickerBuilder.build().show();

                break;
        }
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

        // applyCornerRadius flags are top-left, top-right, bottom-left, bottom-right, all. Exactly
        // one is true per bar.
        switch (seekBar.getId()) {
            // For example, moving top-left to 30 calls applyCornerRadius(30, true, false, false,
            // false, false), then resets all_edges to 0 so that bar no longer shows a shared
            // radius.
            case R.id.top_left:
                callback.applyCornerRadius(progress, true, false, false, false, false);
                ((SeekBar) rootView.findViewById(R.id.all_edges)).setProgress(0);
                break;

            case R.id.bottom_right:
                callback.applyCornerRadius(progress, false, false, false, true, false);
                ((SeekBar) rootView.findViewById(R.id.all_edges)).setProgress(0);
                break;
            case R.id.bottom_left:
                callback.applyCornerRadius(progress, false, false, true, false, false);
                ((SeekBar) rootView.findViewById(R.id.all_edges)).setProgress(0);
                break;
            case R.id.top_right:
                callback.applyCornerRadius(progress, false, true, false, false, false);
                ((SeekBar) rootView.findViewById(R.id.all_edges)).setProgress(0);
                break;
            case R.id.all_edges:
                // Only a user's move rounds all corners; the reset above keeps the corner just set.
                if (fromUser)
                    callback.applyCornerRadius(progress, false, false, false, false, true);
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
