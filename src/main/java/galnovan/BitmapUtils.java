/*
 * Gathers three stateless static helpers: a dp-to-pixel conversion from the display density, a
 * decoder for images in the app's assets that turns read failures into null, and a filtered
 * rescale.
 */
package galnovan;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;

import java.io.IOException;
import java.io.InputStream;

/**
 * Small bitmap and unit helpers shared by the editor's tools and dialogs.
 */
public class BitmapUtils {

    /**
     * Density-independent pixels to pixels, rounded, e.g. 25dp is 75 px at density 3.
     */
    public static int dpToPx(float dp, Context context) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }

    /**
     * Decodes a file of the assets folder, e.g. "circle_1.webp". Returns null when it cannot be
     * read.
     */
    public static Bitmap loadAssetBitmap(Context context, String fileName) {
        // try-with-resources closes the stream whether decoding succeeds or not. Only an
        // IOException, such as a missing asset, is caught, logged and turned into null; a file
        // that exists but cannot be decoded also gives null, from decodeStream itself.
        try (InputStream in = context.getAssets().open(fileName)) {
            return BitmapFactory.decodeStream(in);
        } catch (IOException e) {
            Log.e("BitmapUtils", "Cannot read asset " + fileName, e);
            return null;
        }
    }

    /**
     * A filtered copy scaled to newWidth x newHeight. Note the order: height first.
     */
    public static Bitmap resize(Bitmap bitmap, int newHeight, int newWidth) {
        // The parameters are swapped into createScaledBitmap's width-then-height order, so
        // resize(b, 100, 200) yields a bitmap 200 wide and 100 high. The true flag asks for
        // filtering while scaling.
        return Bitmap.createScaledBitmap(bitmap, newWidth, newHeight, true);
    }
}
