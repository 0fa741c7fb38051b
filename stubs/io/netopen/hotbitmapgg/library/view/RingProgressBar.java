// Stand-in for the RingProgressBar library's view: a small replacement drawing a ring that fills with progress.
package io.netopen.hotbitmapgg.library.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * A ring that fills clockwise from the top as progress goes from 0 to max. max comes from the
 * layout attribute max (100 when absent). The listener is told once, when progress reaches max.
 */
public class RingProgressBar extends View {

    private final int max;
    private int progress;
    private boolean completed;
    private OnProgressListener listener;

    private final Paint ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF bounds = new RectF();

    public RingProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The app's R is not imported here, so the attribute is looked up by name.
        int attr = context.getResources().getIdentifier("max", "attr", context.getPackageName());
        TypedArray a = context.obtainStyledAttributes(attrs, new int[]{attr});
        max = a.getInt(0, 100);
        a.recycle();

        // The width and colours are fixed here. The library reads them from layout attributes such
        // as ringWidth and ringColor, and it also draws a percentage text in the centre, which
        // this stub never does.
        float stroke = 6 * getResources().getDisplayMetrics().density;
        ringPaint.setStyle(Paint.Style.STROKE);
        ringPaint.setStrokeWidth(stroke);
        ringPaint.setColor(Color.LTGRAY);
        progressPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setStrokeWidth(stroke);
        progressPaint.setColor(Color.rgb(255, 87, 34));
    }

    /**
     * Sets the progress, capped at max, and redraws. Reaching max calls progressToComplete once.
     */
    public void setProgress(int progress) {
        // Negative values pass straight through here and draw the arc counter-clockwise; the
        // library's setProgress rejects them with IllegalArgumentException.
        this.progress = Math.min(progress, max);
        invalidate();
        if (this.progress == max && !completed && listener != null) {
            completed = true;
            listener.progressToComplete();
        }
    }

    public void setOnProgressListener(OnProgressListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float half = ringPaint.getStrokeWidth() / 2;
        float size = Math.min(getWidth(), getHeight());
        float left = (getWidth() - size) / 2 + half;
        float top = (getHeight() - size) / 2 + half;
        bounds.set(left, top, left + size - 2 * half, top + size - 2 * half);
        canvas.drawOval(bounds, ringPaint);
        canvas.drawArc(bounds, -90, 360f * progress / max, false, progressPaint);
    }

    /**
     * Told when the progress reaches max.
     */
    public interface OnProgressListener {
        void progressToComplete();
    }
}
