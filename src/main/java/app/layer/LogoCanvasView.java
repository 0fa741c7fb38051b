/*
 * Abstract FrameLayout base for one editable layer on the canvas; DragTouchListener and
 * LayerEventListener pass layers around as this type. Subclasses supply the main content view and
 * keep the layer's own state: a lock flag, opacity, rotation on three axes, an offset and a drop
 * shadow set from int progress values, plus mask clearing and showing or hiding of its controls.
 */
package app.layer;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

public abstract class LogoCanvasView extends FrameLayout {

    public LogoCanvasView(Context context) {
        super(context);
    }

    public abstract boolean isLocked();

    public abstract View getMainView();

    @Override
    public abstract float getAlpha();

    public abstract int getZRotate();

    public abstract int getYRotate();

    public abstract int getXRotate();

    public abstract void lock();

    public abstract int getOffset();

    public abstract void setShadowRadius(int progress);

    public abstract void setShadowColor(int color);

    public abstract int getShadowRadius();

    public abstract int getShadowColor();

    public abstract int getShadowDy();

    public abstract void setShadowDy(int progress);

    public abstract int getShadowDx();

    public abstract void setShadowDx(int progress);

    @Override
    public abstract void setAlpha(float progress);

    public abstract void setXRotate(int progress);

    public abstract void setYRotate(int progress);

    public abstract void setZRotate(int progress);

    public abstract void unlock();

    public abstract void clearMask();

    public abstract void setControlsVisibility(boolean visible);
}
