/*
 * Shows the bundled texture images in a four-column grid and applies a tapped one to the selected
 * layer. The adapter and the tap handler both index AppConstants.backgroundImages, so a grid
 * position names the asset to load. The none button clears the texture, the close button closes
 * the tool, and setCallback must have run before either is used.
 */
package com.VELBEVIA.logoesportmakerVII.editor.sticker;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.VELBEVIA.esportlogomakerVII.R;
import com.VELBEVIA.logoesportmakerVII.editor.base.BaseFragment;
import com.VELBEVIA.logoesportmakerVII.editor.callback.EditorCallback;

import galnovan.AppConstants;
import galnovan.BitmapUtils;
import galnovan.ImageGridAdapter;
import galnovan.RecyclerItemClickListener;

/**
 * The texture tool: a tap on a bundled image fills the selected layer with it; none clears it.
 */
public class StickerToolFragment extends BaseFragment implements View.OnClickListener {

    View rootView;
    EditorCallback callback;

    private void setupGrid() {
        // rootView must be inflated first; onCreateView calls this last.
        RecyclerView recyclerView = rootView.findViewById(R.id.texture_grid);
        recyclerView.setLayoutManager(new GridLayoutManager(rootView.getContext(), 4));
        // The adapter and the tap handler read the same array, so position n always shows and
        // applies entry n.
        ImageGridAdapter adapter = new ImageGridAdapter(AppConstants.backgroundImages, requireContext());
        recyclerView.setAdapter(adapter);
        recyclerView.addOnItemTouchListener(new RecyclerItemClickListener(requireContext(), recyclerView, new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // The file name is the array entry plus ".webp": position 2 loads
                // backgroundImages[2] + ".webp" from the assets.
                Bitmap bitmap = BitmapUtils.loadAssetBitmap(requireContext(), AppConstants.backgroundImages[position] + ".webp");
                // Mode 1: a text layer tiles the image at full size, an image layer has it
                // stretched over it.
                callback.applyBitmapToSelection(bitmap, 1);
            }

            // Long presses do nothing.
            @Override
            public void onLongItemClick(View view, int position) {
            }
        }));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.tool_sticker_fragment, container, false);

        fitToPanel(rootView, container);

        // Both buttons share onClick and are told apart by id.
        rootView.findViewById(R.id.texture_none_btn).setOnClickListener(this);
        rootView.findViewById(R.id.texture_close_btn).setOnClickListener(this);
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
            // A null bitmap clears the layer's texture.
            case R.id.texture_none_btn:
                callback.applyBitmapToSelection(null, 1);
                break;
            case R.id.texture_close_btn:
                // The editor closes this tool itself; the tool only asks.
                callback.closeTool(this);
                break;
        }
    }
}
