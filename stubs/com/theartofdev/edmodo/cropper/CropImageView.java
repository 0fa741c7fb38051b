// Stand-in for the image cropper library's CropImageView: part of a small working replacement, an ImageView with a crop frame.
package com.theartofdev.edmodo.cropper;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.view.MotionEvent;
import android.widget.ImageView;

/**
 * Shows the image to crop, fitted to the view, with a crop frame over it. The frame starts as the
 * whole image; a drag sets it from where the finger went down to where it is now, kept inside the
 * image. The frame's outline always shows; with Guidelines.ON, lines split the frame in thirds
 * each way.
 */
public class CropImageView extends ImageView {

    private final Paint linePaint = new Paint();
    private Guidelines guidelines = Guidelines.ON_TOUCH;
    /** The frame in the drawable's coordinates; null while it is the whole image. */
    private RectF frame;
    private float downX;
    private float downY;

    public CropImageView(Context context) {
        super(context);
        setScaleType(ScaleType.FIT_CENTER);
        linePaint.setColor(Color.WHITE);
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setStrokeWidth(getResources().getDisplayMetrics().density);
    }

    public void setGuidelines(Guidelines guidelines) {
        this.guidelines = guidelines;
        invalidate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (getDrawable() == null) {
            return false;
        }
        // From the screen back into the drawable, through the image matrix, kept inside it.
        float[] point = {event.getX() - getPaddingLeft(), event.getY() - getPaddingTop()};
        Matrix inverse = new Matrix();
        getImageMatrix().invert(inverse);
        inverse.mapPoints(point);
        Rect bounds = getDrawable().getBounds();
        float x = Math.max(bounds.left, Math.min(bounds.right, point[0]));
        float y = Math.max(bounds.top, Math.min(bounds.bottom, point[1]));
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downX = x;
            downY = y;
        } else {
            RectF dragged = new RectF(Math.min(downX, x), Math.min(downY, y),
                    Math.max(downX, x), Math.max(downY, y));
            // A frame too small to hold one pixel of the image leaves the one before.
            if (!toPixels(dragged).isEmpty()) {
                frame = dragged;
                invalidate();
            }
        }
        return true;
    }

    /**
     * The frame in the shown bitmap's own pixels.
     */
    Rect getCropRect() {
        return toPixels(frame != null ? frame : new RectF(getDrawable().getBounds()));
    }

    private Rect toPixels(RectF area) {
        // The drawable's bounds may be scaled for the screen's density; the bitmap's size is not.
        Rect bounds = getDrawable().getBounds();
        Bitmap shown = ((BitmapDrawable) getDrawable()).getBitmap();
        float scaleX = (float) shown.getWidth() / bounds.width();
        float scaleY = (float) shown.getHeight() / bounds.height();
        Rect pixels = new Rect();
        new RectF((area.left - bounds.left) * scaleX, (area.top - bounds.top) * scaleY,
                (area.right - bounds.left) * scaleX, (area.bottom - bounds.top) * scaleY).round(pixels);
        return pixels;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (getDrawable() == null) {
            return;
        }
        RectF shown = new RectF(frame != null ? frame : new RectF(getDrawable().getBounds()));
        getImageMatrix().mapRect(shown);
        shown.offset(getPaddingLeft(), getPaddingTop());
        canvas.drawRect(shown, linePaint);
        // ON_TOUCH draws no guidelines in this stub, even during a drag; the library shows them
        // while the frame is being touched.
        if (guidelines != Guidelines.ON) {
            return;
        }
        for (int i = 1; i < 3; i++) {
            float x = shown.left + shown.width() * i / 3;
            float y = shown.top + shown.height() * i / 3;
            canvas.drawLine(x, shown.top, x, shown.bottom, linePaint);
            canvas.drawLine(shown.left, y, shown.right, y, linePaint);
        }
    }

    /**
     * When the crop guidelines show.
     */
    public enum Guidelines {
        OFF, ON_TOUCH, ON
    }

    /**
     * The outcome of a crop: where the cropped image was written.
     */
    public static class CropResult {

        private final Uri uri;

        CropResult(Uri uri) {
            this.uri = uri;
        }

        public Uri getUri() {
            return uri;
        }
    }
}
