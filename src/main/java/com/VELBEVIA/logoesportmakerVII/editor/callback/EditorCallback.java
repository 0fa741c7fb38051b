/*
 * Declares the requests the tools send to the editor screen. Each tool gets the implementation
 * through BaseFragment.setCallback and calls it straight from its click, picker and seek bar
 * handlers.
 */
package com.VELBEVIA.logoesportmakerVII.editor.callback;

import android.graphics.Bitmap;
import android.graphics.Typeface;

import com.VELBEVIA.logoesportmakerVII.editor.base.BaseFragment;

import java.io.File;

/**
 * What the editor's tools, dialogs and layer list ask of the editor screen.
 */
public interface EditorCallback {
    void openToolFragment(BaseFragment toolFragment);

    void closeTool(BaseFragment toolFragment);

    void closeEditor();

    void setCanvasSize(int width, int height, String name);

    void applyCanvasBitmap(Bitmap result);

    /**
     * Receives a flat colour from the colour picker.
     */
    void fillBackground(int value);

    void applyCornerRadius(float radius, boolean topLeft, boolean topRight, boolean bottomLeft, boolean bottomRight, boolean allCorners);

    void setForegroundBitmap(Bitmap result);

    void setForegroundAlpha(float alpha);

    void addTextLayer(String text);

    /**
     * The image tool passes the decoded picked image here, which may be null.
     */
    void addSticker(Bitmap bitmap);

    void addTemplate(Bitmap logo, String title, String slogan, Typeface typeface, int titleColor, int sloganColor);

    void showAddTextDialog();

    void showEditTextDialog();

    void setSelectionText(String newText);

    void setSelectionTypeface(Typeface tf);

    void setSelectionColor(int color);

    void setTextStyle(int type);

    void setSelectionSize(int size);

    /**
     * Takes a fraction from 0 to 1; the transform tool divides its percent bar by 100.
     */
    void setSelectionAlpha(float alpha);

    void setXRotation(int rotate);

    void setYRotation(int rotate);

    void setZRotation(int rotate);

    /**
     * -101 in either argument leaves that offset as it is; the shadow tool sends one axis at a
     * time this way.
     */
    void setShadowOffset(int dx, int dy);

    void setShadowRadius(int radius);

    void setShadowColor(int color);

    /**
     * A null bitmap clears the selection's texture; the texture tool always passes mode 1.
     */
    void applyBitmapToSelection(Bitmap result, int mode);

    void moveSelectionUp();

    void moveSelectionDown();

    void moveSelectionLeft();

    void moveSelectionRight();

    void centerHorizontally();

    void centerVertically();

    void selectLayer(int index);

    void lockLayer(int index);

    void saveImage(boolean asPng, boolean isHighRes);

    void cropImage(File file);
}
