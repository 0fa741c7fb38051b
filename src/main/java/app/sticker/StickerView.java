/*
 * A text layer for a canvas. A TextView sits inside an inflated frame that has close and raise
 * buttons. The alpha, shadow, color and typeface getters and setters pass straight through to that
 * TextView. Rotations are applied as one-millisecond Flip3DAnimation runs that keep their end
 * state. A bitmap mask is applied as a text shader. Locking hides the controls. The listener
 * supplies dragging and is told when the close button removes the layer.
 */
package app.sticker;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Color;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;
import app.layer.LayerEventListener;
import app.layer.LogoCanvasView;
import app.touch.DragTouchListener;

public class StickerView extends LogoCanvasView {
	private Flip3DAnimation flipAnimation;
	private int xRotate;
	private int yRotate;
	private int zRotate;
	private LayerEventListener listener;
	private TextView text;
	private boolean locked = false;
	private View controls;
	int fontStyle = Typeface.NORMAL;
	private Typeface typeface;

	public StickerView(Context context) {
		super(context);
		
		// Lets children draw past this view's bounds, so rotated or shadowed text is not cut off.
		setClipChildren(false);
		
		LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Inflated without attaching, so the text can be placed and the buttons wired before
		// addView below.
		controls = inflater.inflate(StickerLayout.layoutId, this, false);

		this.text = new TextView(context);
		FrameLayout contentView = controls.findViewById(StickerIds.contentFrame);
		contentView.addView(text);

		controls.findViewById(StickerIds.closeButton).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Removes this layer from its parent and then notifies the listener, so
				// setStickerOperationListener must have been called before the button is clicked.
				ViewGroup parent=(ViewGroup) StickerView.this.getParent();
				parent.removeView(StickerView.this);
				listener.onLayerRemoved(StickerView.this);
			}
		});

		controls.findViewById(StickerIds.raiseButton).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				bringToFront();
			}
		});

		addView(controls);
		// The default size is in dip, while setTextSize later takes pixels.
		text.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 25);
		// Keeps the starting typeface so that setFontStyle can reapply it with a new style.
		typeface = text.getTypeface();
	}

	@Override
	public void clearMask() {
		Log.e("MSG TEXT", "CLEAR MASK");
		// Removing the shader returns the text to its plain text color.
		text.getPaint().setShader(null);
		text.requestLayout();
		text.invalidate();
	}

	@Override
	public boolean isLocked() {
		return locked;
	}

	@Override
	public void lock() {
		// Hides the controls and marks the layer as locked. unlock undoes both.
		setControlsVisibility(false);
		this.locked = true;
	}

	@Override
	public void unlock() {
		this.locked = false;
		setControlsVisibility(true);
	}

	public void applyMask(Bitmap image, int reduction) {
		// The image is shrunk before tiling. For example, 800x600 with a reduction of 4 gives a
		// 200x150 tile repeated in both directions. A reduction of 0 throws ArithmeticException,
		// and a reduction larger than either side gives a zero size, which createScaledBitmap
		// rejects.
		Bitmap actual = Bitmap.createScaledBitmap(image, image.getWidth() / reduction, image.getHeight() / reduction,
				false);
		BitmapShader shader = new BitmapShader(actual, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
		text.getPaint().setShader(shader);
		text.requestLayout();
		requestLayout();

	}

	@Override
	public float getAlpha() {
		return text.getAlpha();
	}

	@Override
	public int getShadowColor() {
		return text.getShadowColor();
	}

	@Override
	public int getShadowDx() {
		// The shadow getters truncate the TextView's float values, so 2.7 reads back as 2.
		return (int) text.getShadowDx();
	}

	@Override
	public int getShadowDy() {
		return (int) text.getShadowDy();
	}

	@Override
	public int getShadowRadius() {
		return (int) text.getShadowRadius();
	}

	public String getText() {
		return text.getText().toString();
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
	public void setAlpha(float alpha) {
		text.setAlpha(alpha);
	}

	@SuppressWarnings("deprecation")
	@Override
	public void setControlsVisibility(boolean visible) {
		if (!visible) {
			try {
				// INVISIBLE keeps the buttons' layout space.
				controls.findViewById(StickerIds.contentFrame).setBackground(new ColorDrawable(Color.TRANSPARENT));
				controls.findViewById(StickerIds.closeButton).setVisibility(View.INVISIBLE);
				controls.findViewById(StickerIds.raiseButton).setVisibility(View.INVISIBLE);
			} catch (NoSuchMethodError er) {
				// setBackground is missing on older platforms
				controls.findViewById(StickerIds.contentFrame).setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
				controls.findViewById(StickerIds.closeButton).setVisibility(View.INVISIBLE);
				controls.findViewById(StickerIds.raiseButton).setVisibility(View.INVISIBLE);
			}
		} else {
			// Showing the controls restores the frame's background resource along with both
			// buttons.
			controls.findViewById(StickerIds.contentFrame).setBackgroundResource(StickerDrawables.background);
			controls.findViewById(StickerIds.closeButton).setVisibility(View.VISIBLE);
			controls.findViewById(StickerIds.raiseButton).setVisibility(View.VISIBLE);
		}
	}

	public void setFontStyle(int fontStyle) {
		// Acts as a toggle: passing the current style again resets it to NORMAL, so BOLD followed
		// by BOLD gives NORMAL.
		if (this.fontStyle == fontStyle) {
			fontStyle = Typeface.NORMAL;
		}
		this.fontStyle = fontStyle;
		text.setTypeface(typeface, fontStyle);
	}

	@Override
	public void setShadowColor(int color) {
		// setShadowLayer replaces all four shadow values at once, so each shadow setter reads the
		// other three back and changes only its own.
		text.setShadowLayer(text.getShadowRadius(), text.getShadowDx(), text.getShadowDy(), color);
	}

	@Override
	public void setShadowDx(int dx) {
		text.setShadowLayer(text.getShadowRadius(), dx, text.getShadowDy(), text.getShadowColor());

	}

	@Override
	public void setShadowDy(int dy) {
		text.setShadowLayer(text.getShadowRadius(), text.getShadowDx(), dy, text.getShadowColor());
	}

	@Override
	public void setShadowRadius(int shadowRadius) {
		text.setShadowLayer(shadowRadius, text.getShadowDx(), text.getShadowDy(), text.getShadowColor());
	}

	public void setStickerOperationListener(LayerEventListener listener) {
		this.listener = listener;
		// A null listener also removes the drag handling. Otherwise each call installs a new
		// DragTouchListener.
		if (listener == null)
			setOnTouchListener(null);
		else
			setOnTouchListener(new DragTouchListener(listener));
	}

	public void setText(String text) {
		this.text.setText(text);
	}

	public void setTextColor(int color) {
		// The mask shader is cleared first, because while it is set it paints the glyphs instead
		// of the color.
		this.text.getPaint().setShader(null);
		this.text.setTextColor(color);
	}

	public void setTextSize(float size) {
		this.text.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
	}

	public void setTypeface(Typeface type) {
		// Keeps a bold or italic choice when the face changes, and stores the face so a later
		// setFontStyle uses it.
		if (fontStyle != Typeface.NORMAL) {
			text.setTypeface(type, fontStyle);
		} else {
			text.setTypeface(type);
		}
		typeface = type;
	}

	@Override
	public void setXRotate(int xRotate) {
		// Animates from the stored angles to the new X angle. Here yRotate and zRotate name the
		// fields, so those axes start and end at the same value. A duration of 1 with fill-after
		// makes the turn take effect almost at once and persist. The field is updated afterwards,
		// so the next call starts from here: X from 0 to 30 with Y at 10 keeps Y at 10.
		flipAnimation = new Flip3DAnimation(this.xRotate, xRotate, this.yRotate, yRotate, this.zRotate, zRotate);
		flipAnimation.setFillAfter(true);
		flipAnimation.setDuration(1);
		text.startAnimation(flipAnimation);
		this.xRotate = xRotate;

	}

	@Override
	public void setYRotate(int yRotate) {
		// Same pattern as setXRotate: only Y changes, because xRotate and zRotate here are the
		// fields.
		flipAnimation = new Flip3DAnimation(this.xRotate, xRotate, this.yRotate, yRotate, this.zRotate, zRotate);
		flipAnimation.setFillAfter(true);
		flipAnimation.setDuration(1);
		text.startAnimation(flipAnimation);
		this.yRotate = yRotate;
	}

	@Override
	public void setZRotate(int zRotate) {
		// Same pattern: only Z changes, and the stored zRotate is updated after the animation
		// starts.
		flipAnimation = new Flip3DAnimation(this.xRotate, xRotate, this.yRotate, yRotate, this.zRotate, zRotate);
		flipAnimation.setFillAfter(true);
		flipAnimation.setDuration(1);
		text.startAnimation(flipAnimation);
		this.zRotate = zRotate;
	}

	@Override
	public TextView getMainView() {
		return text;
	}

	@Override
	public int getOffset() {
		// setOffset below stores nothing, so this stays 0.
		return 0;
	}

	public void setOffset(int xOffset) {
	}
}
