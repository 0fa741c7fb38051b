/*
 * Holds the layout id that StickerView inflates for its control frame.
 */
package app.sticker;

public final class StickerLayout {
	public static final int layoutId = 0x7f0d008e;

	public StickerLayout() {
	}

}
