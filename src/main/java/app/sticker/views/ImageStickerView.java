/*
 * Builds an image layer for the logo canvas. The constructor inflates the shared controls layout,
 * puts an ImageView into its content frame and wires the close and raise buttons. The bitmap given
 * to setImageBitmap is kept as the original: applyImageMask draws a masked copy from it, and
 * clearMask shows it again. lock, unlock and setControlsVisibility switch the frame background and
 * both buttons together. The rotation setters animate the image from the stored angles before
 * storing the new one, and alpha and rotation touch only the ImageView, never the controls.
 */
package app.sticker.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.Shader;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import app.layer.LayerEventListener;
import app.layer.LogoCanvasView;
import app.sticker.Flip3DAnimation;
import app.sticker.StickerDrawables;
import app.sticker.StickerIds;
import app.sticker.StickerLayout;
import app.touch.DragTouchListener;

/**
 * Image layer: the image twin of StickerView, with the same controls layout around an ImageView
 * that fills the layer. It has no shadow: its shadow members do nothing.
 */
public class ImageStickerView extends LogoCanvasView {
    /**
     * Replaced by a new animation on every rotation change; only the latest one is kept.
     */
    private Flip3DAnimation flipAnimation;
    /**
     * The stored angles are the start point of the next rotation animation, so they must always
     * match what the image last showed.
     */
    private int xRotate;
    private int yRotate;
    private int zRotate;
    private LayerEventListener listener;
    private ImageView image;
    /**
     * Null until setImageBitmap runs; applyImageMask reads it, so a mask can only be applied after
     * an image is set.
     */
    private Bitmap original;
    private boolean locked = false;
    /**
     * Root of the inflated controls layout and the only child added to this view; all button and
     * frame lookups go through it.
     */
    private View controls;

    public ImageStickerView(Context context) {
        super(context);

        // Lets the controls layout draw beyond this view's bounds instead of being cut off at
        // them.
        setClipChildren(false);

        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // With attachToRoot false the inflated root itself is returned, so its buttons can be
        // looked up and wired before addView attaches it at the end of the constructor.
        controls = inflater.inflate(StickerLayout.layoutId, this, false);

        image = new ImageView(context);
        FrameLayout contentView = controls.findViewById(StickerIds.contentFrame);
        contentView.addView(image, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT));

        controls.findViewById(StickerIds.closeButton).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The view leaves its parent first and only then is the listener told. The
                // listener is used without a null check, so setStickerOperationListener must have
                // given a non-null one before close is tapped.
                ViewGroup parent = (ViewGroup) ImageStickerView.this.getParent();
                parent.removeView(ImageStickerView.this);
                listener.onLayerRemoved(ImageStickerView.this);
            }
        });

        controls.findViewById(StickerIds.raiseButton).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Moves this layer to the end of its parent's child order, so it draws above the
                // other layers.
                bringToFront();
            }
        });

        addView(controls);
    }

    /**
     * Shows the bitmap and keeps it as the original that a mask is drawn over.
     */
    public void setImageBitmap(Bitmap bitmap) {
        // Mask results are always new bitmaps, so this reference keeps the unmasked image for
        // later masks and for clearMask.
        original = bitmap;
        image.setImageBitmap(bitmap);
    }

    public void setColorFilter(int color) {
        // SRC_ATOP tints only where the image has pixels, so transparent areas stay transparent.
        image.setColorFilter(color, PorterDuff.Mode.SRC_ATOP);
    }

    /**
     * Fills the image's opaque pixels with mask: stretched over the whole image when stretch is
     * set, else tiled with the mask reduced by mode (400x300 with mode 2 gives 200x150 tiles).
     */
    public void applyImageMask(Bitmap mask, int mode, boolean stretch) {
        // The result has the original's size whatever the mask's size is.
        int width = original.getWidth();
        int height = original.getHeight();
        Bitmap result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        // The original is drawn first so that SRC_IN has its alpha to keep.
        canvas.drawBitmap(original, 0, 0, null);

        // SRC_IN keeps the mask only where the original is drawn, with the original's alpha.
        Paint paint = new Paint();
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        // Example of stretching: a 100x50 mask is scaled to cover a 400x300 image exactly, with no
        // tiling.
        if (stretch) {
            canvas.drawBitmap(mask, null, new Rect(0, 0, width, height), paint);
        } else {
            // mode must be at least 1 and no larger than either mask side, as 0 divides by zero
            // and a 0 side cannot be scaled to. Integer division rounds down: 400x300 with mode 3
            // gives 133x100 tiles, and mode 1 tiles at full size.
            Bitmap tile = Bitmap.createScaledBitmap(mask, mask.getWidth() / mode, mask.getHeight() / mode, false);
            // REPEAT tiles the mask from the bitmap's top-left corner in both directions across
            // the rectangle drawn next.
            paint.setShader(new BitmapShader(tile, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT));
            canvas.drawRect(0, 0, width, height, paint);
        }
        // Only the shown image changes; original stays untouched, so each new mask starts from the
        // unmasked image.
        image.setImageBitmap(result);
    }

    @Override
    public void clearMask() {
        // Clears the mask: the original bitmap shows again.
        image.setImageBitmap(original);
    }

    @Override
    public boolean isLocked() {
        return locked;
    }

    @Override
    public void lock() {
        // Hides the controls and marks the layer as locked. unlock undoes both.
        setControlsVisibility(false);
        // The controls are hidden before the flag is set; unlock reverses the order.
        this.locked = true;
    }

    @Override
    public void unlock() {
        this.locked = false;
        setControlsVisibility(true);
    }

    @Override
    public void setControlsVisibility(boolean visible) {
        if (!visible) {
            controls.findViewById(StickerIds.contentFrame).setBackground(new ColorDrawable(Color.TRANSPARENT));
            controls.findViewById(StickerIds.closeButton).setVisibility(View.INVISIBLE);
            controls.findViewById(StickerIds.raiseButton).setVisibility(View.INVISIBLE);
        } else {
            controls.findViewById(StickerIds.contentFrame).setBackgroundResource(StickerDrawables.background);
            controls.findViewById(StickerIds.closeButton).setVisibility(View.VISIBLE);
            controls.findViewById(StickerIds.raiseButton).setVisibility(View.VISIBLE);
        }
    }

    /**
     * A null listener also removes the drag handling.
     */
    public void setStickerOperationListener(LayerEventListener listener) {
        // The listener is also the one the close button reports to.
        this.listener = listener;
        // Each non-null call installs a new DragTouchListener, replacing any earlier one.
        if (listener == null)
            setOnTouchListener(null);
        else
            setOnTouchListener(new DragTouchListener(listener));
    }

    @Override
    public float getAlpha() {
        // Reports the image's alpha, not this view's, to match setAlpha.
        return image.getAlpha();
    }

    @Override
    public void setAlpha(float alpha) {
        // Only the image fades; the controls keep full opacity.
        image.setAlpha(alpha);
    }

    @Override
    public int getXRotate() {
        return xRotate;
    }

    @Override
    public int getYRotate() {
        return yRotate;
    }

    @Override
    public int getZRotate() {
        return zRotate;
    }

    @Override
    public void setXRotate(int xRotate) {
        // The parameter hides the field here, so rotate gets the new x with the stored y and z,
        // and reads the stored x as the start. The call must come before the assignment: for a
        // stored x of 0, setXRotate(30) animates 0 to 30, then stores 30.
        rotate(xRotate, yRotate, zRotate);
        this.xRotate = xRotate;
    }

    @Override
    public void setYRotate(int yRotate) {
        rotate(xRotate, yRotate, zRotate);
        this.yRotate = yRotate;
    }

    @Override
    public void setZRotate(int zRotate) {
        rotate(xRotate, yRotate, zRotate);
        this.zRotate = zRotate;
    }

    /**
     * Turns the image from the stored angles to the given ones in 1 ms and holds the end angles.
     */
    private void rotate(int toX, int toY, int toZ) {
        // Each call starts from the stored angles, so the three setters together keep the image at
        // the last requested angles.
        flipAnimation = new Flip3DAnimation(xRotate, toX, yRotate, toY, zRotate, toZ);
        flipAnimation.setFillAfter(true);
        flipAnimation.setDuration(1);
        image.startAnimation(flipAnimation);
    }

    @Override
    public ImageView getMainView() {
        return image;
    }

    @Override
    public int getOffset() {
        return 0;
    }

    @Override
    public int getShadowColor() {
        return 0;
    }

    @Override
    public int getShadowDx() {
        return 0;
    }

    @Override
    public int getShadowDy() {
        return 0;
    }

    @Override
    public int getShadowRadius() {
        return 0;
    }

    @Override
    public void setShadowColor(int color) {
    }

    @Override
    public void setShadowDx(int dx) {
    }

    @Override
    public void setShadowDy(int dy) {
    }

    @Override
    public void setShadowRadius(int radius) {
    }
}
