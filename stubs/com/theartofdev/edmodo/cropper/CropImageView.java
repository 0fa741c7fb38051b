// Stand-in for the image cropper library's CropImageView: part of a small working replacement, an ImageView showing the whole image.
package com.theartofdev.edmodo.cropper;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.net.Uri;
import android.widget.ImageView;

/**
 * Shows the image to crop, fitted to the view. With Guidelines.ON, lines split the image in
 * thirds each way; the other settings draw none.
 */
public class CropImageView extends ImageView {

    private final Paint linePaint = new Paint();
    private Guidelines guidelines = Guidelines.ON_TOUCH;

    public CropImageView(Context context) {
        super(context);
        setScaleType(ScaleType.FIT_CENTER);
        linePaint.setColor(Color.WHITE);
        linePaint.setStrokeWidth(getResources().getDisplayMetrics().density);
    }

    public void setGuidelines(Guidelines guidelines) {
        this.guidelines = guidelines;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (guidelines != Guidelines.ON || getDrawable() == null) {
            return;
        }
        RectF image = new RectF(getDrawable().getBounds());
        getImageMatrix().mapRect(image);
        image.offset(getPaddingLeft(), getPaddingTop());
        for (int i = 1; i < 3; i++) {
            float x = image.left + image.width() * i / 3;
            float y = image.top + image.height() * i / 3;
            canvas.drawLine(x, image.top, x, image.bottom, linePaint);
            canvas.drawLine(image.left, y, image.right, y, linePaint);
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
