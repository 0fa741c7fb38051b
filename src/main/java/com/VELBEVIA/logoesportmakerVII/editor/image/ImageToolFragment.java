/*
 * Lets the user add a device picture as an image layer. The button starts the system picker for
 * any image type with this tool's request code, and onActivityResult decodes the returned content
 * and hands the bitmap to the editor through addSticker. setCallback must have run before a result
 * arrives.
 */
package com.VELBEVIA.logoesportmakerVII.editor.image;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.VELBEVIA.esportlogomakerVII.R;
import com.VELBEVIA.logoesportmakerVII.editor.base.BaseFragment;
import com.VELBEVIA.logoesportmakerVII.editor.callback.EditorCallback;

import java.io.IOException;
import java.io.InputStream;

/**
 * Adds a picture from the device: its button starts the system picker, and the picked image
 * becomes an image layer.
 */
public class ImageToolFragment extends BaseFragment implements View.OnClickListener {

    /**
     * The request code of the picker started by this tool.
     */
    public static final int PICK_IMAGE_REQUEST = 301;

    View rootView;
    EditorCallback callback;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.tool_image_fragment, container, false);

        fitToPanel(rootView, container);

        rootView.findViewById(R.id.pick_image_btn).setOnClickListener(this);

        return rootView;
    }

    @Override
    public void setCallback(EditorCallback callback) {
        this.callback = callback;
    }

    /**
     * A cancelled pick adds nothing. An image that cannot be read is only logged.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results with another request code or a non-OK result, such as a cancelled pick, are
        // ignored.
        if (requestCode == PICK_IMAGE_REQUEST && resultCode == Activity.RESULT_OK) {
            try {
                InputStream in = requireActivity().getContentResolver().openInputStream(data.getData());
                // Data that is not an image decodes to null, and that null is still passed to
                // addSticker.
                Bitmap bitmap = BitmapFactory.decodeStream(in);
                // The bitmap is fully decoded by now, so the stream can be closed before handing
                // the bitmap over.
                in.close();
                callback.addSticker(bitmap);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.pick_image_btn:
                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                intent.setType("image/*");
                // Started from the fragment, so the result comes back to this fragment's
                // onActivityResult.
                startActivityForResult(intent, PICK_IMAGE_REQUEST);
                break;
        }
    }
}
