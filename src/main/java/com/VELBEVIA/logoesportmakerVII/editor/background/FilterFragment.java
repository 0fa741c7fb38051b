/*
 * Edits the foreground overlay. A 4-column grid of bundled foreground images sets the overlay
 * bitmap, a slider sets its alpha, and remove_fg clears the overlay and closes the tool.
 * onCreateView sizes the root, sets up the slider and then builds the grid. Setting the slider to
 * 30 during creation can already call the callback, so the callback must be set before the view is
 * created. A crop result also becomes the foreground bitmap.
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

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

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

public class FilterFragment extends BaseFragment implements View.OnClickListener {

    View rootView;
    EditorCallback callback;

    private void setupGrid() {
        RecyclerView recyclerView = rootView.findViewById(R.id.b_f_grid);
        recyclerView.setLayoutManager(new GridLayoutManager(rootView.getContext(), 4));
        // The adapter and the click handler both read AppConstants.foregroundImages, so a grid
        // position is an index into that array.
        ImageGridAdapter adapter = new ImageGridAdapter(AppConstants.foregroundImages, requireContext());
        recyclerView.setAdapter(adapter);

        recyclerView.addOnItemTouchListener(new RecyclerItemClickListener(requireContext(), recyclerView, new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // A tap at position 2 loads the asset named by entry 2 of the array with ".webp"
                // appended.
                Bitmap bitmap = BitmapUtils.loadAssetBitmap(requireContext(), AppConstants.foregroundImages[position] + ".webp");
                callback.setForegroundBitmap(bitmap);
            }

            @Override
            public void onLongItemClick(View view, int position) {

            }
        }));
    }

    private void setupTransparencySlider(View container) {
        FrameLayout.LayoutParams frameLayoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        // Unlike the sibling tools, this uses a fixed 30-pixel gap below the container's height
        // minus the button bar.
        int height = container.getHeight() - (container.findViewById(R.id.container_buttons_holder).getHeight() + 30);
        frameLayoutParams.height = height;
        frameLayoutParams.gravity = Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM;
        rootView.setLayoutParams(frameLayoutParams);

        SeekBar transparencyBar = rootView.findViewById(R.id.transparancy_bar);
        transparencyBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // The alpha is the progress divided by 100; for example, a bar at 45 gives 0.45,
                // and the alpha reaches 1.0 only if the bar's max is 100.
                float transparency = progress / 100f;
                callback.setForegroundAlpha(transparency);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        // Set after the listener is attached, so if this changes the bar, an alpha of 0.3 reaches
        // the callback.
        transparencyBar.setProgress(30);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Checks the result code before the request code; the outcome matches the sibling tools.
        if (Activity.RESULT_OK == resultCode) {
            // result of the image crop activity
            if (CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE == requestCode) {

                CropImageView.CropResult result = CropImage.getActivityResult(data);
                Uri finalUri = result.getUri();
                try {
                    Bitmap srcBmp = MediaStore.Images.Media.getBitmap(getActivity().getContentResolver(), finalUri);
                    // A cropped image replaces the foreground; if an IOException occurs, the trace
                    // is printed and the foreground stays unchanged.
                    callback.setForegroundBitmap(srcBmp);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.filter_layout, container, false);
        setupTransparencySlider(container);
        setupGrid();

        // The root gets a listener but no case in onClick, so taps on empty parts of the panel are
        // consumed and do not reach views behind it.
        rootView.setOnClickListener(this);

        rootView.findViewById(R.id.remove_fg).setOnClickListener(this);
        return rootView;
    }


    @Override
    public void setCallback(EditorCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.remove_fg:
                // Passing null clears the foreground before the tool is closed.
                callback.setForegroundBitmap(null);
                callback.closeTool(this);
                break;
        }
    }
}
