/*
 * Holds the fixed view ids that StickerView looks up in its inflated controls.
 */
package app.sticker;

public final class StickerIds {
	public static final int raiseButton = 0x7f0a0084;
	public static final int closeButton = 0x7f0a0085;
	public static final int contentFrame = 0x7f0a012a;

	public StickerIds() {
	}

}
