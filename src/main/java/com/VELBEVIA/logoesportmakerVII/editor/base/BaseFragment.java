package com.VELBEVIA.logoesportmakerVII.editor.base;

import androidx.fragment.app.Fragment;

import com.VELBEVIA.logoesportmakerVII.editor.callback.EditorCallback;

/**
 * An editor tool shown in the editor's tool panel. The editor hands itself in through setCallback
 * before the tool is shown, and pushes a newly selected layer's values through the show methods.
 */
public abstract class BaseFragment extends Fragment {

    public abstract void setCallback(EditorCallback callback);

    public void showTransformValues(int xRotation, int yRotation, int zRotation, float size, int alpha) {
    }

    public void showShadowValues(int dx, int dy, int radius, int color) {
    }
}
