/*
 * Shows a 4-column grid of bundled background images and applies the tapped one as the canvas
 * bitmap through the callback. Tab buttons switch to the corner-radius or gradient tools, and the
 * color button opens a picker that fills the background. onCreateView sizes the root like its
 * sibling tools, wires the buttons and then builds the grid. The callback must be set before any
 * tap. A crop-activity result is also decoded and applied as the canvas bitmap.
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

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.flask.colorpicker.ColorPickerView;
import com.flask.colorpicker.OnColorSelectedListener;
import com.flask.colorpicker.builder.ColorPickerDialogBuilder;
import com.theartofdev.edmodo.cropper.CropImage;
import com.theartofdev.edmodo.cropper.CropImageView;

import java.io.IOException;

import com.VELBEVIA.esportlogomakerVII.R;
import com.VELBEVIA.logoesportmakerVII.editor.callback.EditorCallback;
import com.VELBEVIA.logoesportmakerVII.editor.base.BaseFragment;

import galnovan.AppConstants;
import galnovan.BitmapUtils;
import galnovan.ImageGridAdapter;
import galnovan.RecyclerItemClickListener;

public class BackgroundFragment extends BaseFragment implements View.OnClickListener {

    /**
     * The inflated root is kept so the setup methods can find child views after onCreateView
     * assigns it.
     */
    View rootView;
    EditorCallback callback;

    private void setupGrid() {
        rootView.findViewById(R.id.fragment_loading_progress_bar).setVisibility(View.VISIBLE);

        // Highlights this tab as the selected one.
        rootView.findViewById(R.id.background_btn).setBackgroundResource(R.drawable.selected_button);

        RecyclerView recyclerView = rootView.findViewById(R.id.background_grid);
        // Four columns, so tapped positions count left to right, row by row.
        recyclerView.setLayoutManager(new GridLayoutManager(rootView.getContext(), 4));

        // The adapter and the click handler below both read AppConstants.backgroundImages, so a
        // grid position maps straight to an array index.
        ImageGridAdapter adapter = new ImageGridAdapter(AppConstants.backgroundImages, requireContext());
        recyclerView.setAdapter(adapter);
        recyclerView.addOnItemTouchListener(new RecyclerItemClickListener(requireContext(), recyclerView, new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // For example, a tap at position 5 loads the asset named by entry 5 of the array
                // with ".webp" appended, then hands it to applyCanvasBitmap.
                Bitmap bitmap = BitmapUtils.loadAssetBitmap(requireContext(), AppConstants.backgroundImages[position] + ".webp");
                callback.applyCanvasBitmap(bitmap);
            }

            // Long presses do nothing.
            @Override
            public void onLongItemClick(View view, int position) {
            }
        }));

        rootView.findViewById(R.id.fragment_loading_progress_bar).setVisibility(View.INVISIBLE);

    }

    private void setupButtons() {
        // background_btn gets a listener, but onClick has no case for it, so tapping the current
        // tab does nothing.
        rootView.findViewById(R.id.background_btn).setOnClickListener(this);
        rootView.findViewById(R.id.gradiants_background_btn).setOnClickListener(this);
        rootView.findViewById(R.id.background_curvs_btn).setOnClickListener(this);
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
                    // printed and the canvas stays unchanged.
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
        rootView = inflater.inflate(R.layout.background_fragment_layout, container, false);

        FrameLayout.LayoutParams frameLayoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        // The root's height is the container's height minus the button bar and a small gap, so the
        // container must already be laid out.
        int height = container.getHeight() - (container.findViewById(R.id.container_buttons_holder).getHeight() + BitmapUtils.dpToPx(rootView.getResources().getDimension(R.dimen._1sdp), rootView.getContext()));
        frameLayoutParams.height = height;
        frameLayoutParams.gravity = Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM;

        rootView.setLayoutParams(frameLayoutParams);
        // The buttons are wired before the grid is built; both run before the view is returned.
        setupButtons();
        setupGrid();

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
                callback.openToolFragment(new BackgroundCornerRadiusFragment());
                break;
            case R.id.gradiants_background_btn:
                callback.openToolFragment(new GradientBackgroundFragment());
                break;
            // The color picker uses the flower wheel, and each color the listener reports fills
            // the background through the callback.
            case R.id.background_color_btn:
                ColorPickerDialogBuilder colorPickerBuilder = ColorPickerDialogBuilder.with(requireContext());
                colorPickerBuilder.setTitle(getResources().getString(R.string.c_color));
                colorPickerBuilder.wheelType(ColorPickerView.WHEEL_TYPE.FLOWER);
                colorPickerBuilder.setOnColorSelectedListener(new OnColorSelectedListener() {
                    @Override
                    public void onColorSelected(int selectedColor) {
                        callback.fillBackground(selectedColor);
                    }
                });

                colorPickerBuilder.build().show();

                break;
        }
    }
}
