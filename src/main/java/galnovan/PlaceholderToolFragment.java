/*
 * Shows the editor's idle panel with two save buttons and forwards each tap to the
 * EditorCallback's saveImage. The PNG button passes true as the first argument and the JPEG button
 * false; both pass false as the second. setCallback has to run before either button is tapped.
 */
package galnovan;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.VELBEVIA.esportlogomakerVII.R;
import com.VELBEVIA.logoesportmakerVII.editor.base.BaseFragment;
import com.VELBEVIA.logoesportmakerVII.editor.callback.EditorCallback;

/**
 * The editor's panel while no tool is open: saves the canvas as PNG or as JPEG.
 */
public class PlaceholderToolFragment extends BaseFragment implements View.OnClickListener {

    View rootView;
    EditorCallback callback;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.tool_placeholder_fragment, container, false);

        fitToPanel(rootView, container);

        // This fragment is the one click listener of both buttons, and onClick tells them apart by
        // id.
        rootView.findViewById(R.id.save_png_btn).setOnClickListener(this);
        rootView.findViewById(R.id.save_jpeg_btn).setOnClickListener(this);

        return rootView;
    }

    @Override
    public void setCallback(EditorCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onClick(View v) {
        // Any other id does nothing.
        switch (v.getId()) {
            // PNG keeps the canvas' transparency; JPEG puts it on white.
            case R.id.save_png_btn:
                callback.saveImage(true, false);
                break;
            case R.id.save_jpeg_btn:
                callback.saveImage(false, false);
                break;
        }
    }
}
