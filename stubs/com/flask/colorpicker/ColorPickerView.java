// Stand-in for the colour picker library's ColorPickerView: a small working replacement showing a grid of swatches.
package com.flask.colorpicker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;

/**
 * A palette of 13 columns by 7 rows of swatches filling the view. Columns 0 to 11 are the hues
 * 0, 30, ... 330 degrees; column 12 is grey. Down a hue column the colour goes from pale to pure
 * (row 3) to dark: saturation min(1, (row + 1) / 4) and value min(1, (7 - row) / 4). Down the grey
 * column it goes from white (row 0) to black (row 6). A tap picks the swatch under the finger:
 * column = x * 13 / width, row = y * 7 / height.
 */
public class ColorPickerView extends View {

    private static final int COLUMNS = 13;
    private static final int ROWS = 7;

    private final Paint paint = new Paint();
    private OnColorSelectedListener listener;

    public ColorPickerView(Context context) {
        super(context);
    }

    public void setOnColorSelectedListener(OnColorSelectedListener listener) {
        this.listener = listener;
    }

    /**
     * As wide as allowed (13 swatches of 32 dp when unbounded), with square swatches.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        if (MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED) {
            width = Math.round(COLUMNS * 32 * getResources().getDisplayMetrics().density);
        }
        setMeasuredDimension(width, resolveSize(width * ROWS / COLUMNS, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float cellWidth = (float) getWidth() / COLUMNS;
        float cellHeight = (float) getHeight() / ROWS;
        for (int column = 0; column < COLUMNS; column++) {
            for (int row = 0; row < ROWS; row++) {
                paint.setColor(colorAt(column, row));
                canvas.drawRect(column * cellWidth, row * cellHeight,
                        (column + 1) * cellWidth, (row + 1) * cellHeight, paint);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            int column = Math.max(0, Math.min(COLUMNS - 1, (int) (event.getX() * COLUMNS / getWidth())));
            int row = Math.max(0, Math.min(ROWS - 1, (int) (event.getY() * ROWS / getHeight())));
            performClick();
            listener.onColorSelected(colorAt(column, row));
        }
        return true;
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    /**
     * The library takes the colour from the touched point on its wheel; here it comes from the
     * cell. E.g. column 0, row 3 gives hue 0, saturation min(1, 4/4) = 1 and value min(1, 4/4) =
     * 1, which is pure red. Grey row 3 gives round(255 * 3 / 6) = 128.
     */
    private static int colorAt(int column, int row) {
        if (column == COLUMNS - 1) {
            int grey = Math.round(255f * (ROWS - 1 - row) / (ROWS - 1));
            return Color.rgb(grey, grey, grey);
        }
        float saturation = Math.min(1f, (row + 1) / 4f);
        float value = Math.min(1f, (ROWS - row) / 4f);
        return hsvToColor(column * 30, saturation, value);
    }

    private static int hsvToColor(int hue, float saturation, float value) {
        float chroma = value * saturation;
        float x = chroma * (1 - Math.abs((hue / 60f) % 2 - 1));
        float r, g, b;
        if (hue < 60) {
            r = chroma; g = x; b = 0;
        } else if (hue < 120) {
            r = x; g = chroma; b = 0;
        } else if (hue < 180) {
            r = 0; g = chroma; b = x;
        } else if (hue < 240) {
            r = 0; g = x; b = chroma;
        } else if (hue < 300) {
            r = x; g = 0; b = chroma;
        } else {
            r = chroma; g = 0; b = x;
        }
        float m = value - chroma;
        return Color.rgb(Math.round((r + m) * 255), Math.round((g + m) * 255), Math.round((b + m) * 255));
    }

    /**
     * The look the caller asks for. Both show the same palette here.
     */
    public enum WHEEL_TYPE {
        FLOWER, CIRCLE
    }
}
