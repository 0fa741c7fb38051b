/*
 * Holds the drawable resource id used for StickerView's content frame background.
 */
package app.sticker;

/**
 * Drawable resource that StickerView shows behind its content frame while the controls show.
 */
public final class StickerDrawables {
	public static final int background = 0x7f080001;

	public StickerDrawables() {
	}

}
