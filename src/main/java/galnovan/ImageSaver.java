/*
 * Wraps a single save of a bitmap. The constructor fixes the activity, bitmap, mode and extension,
 * and save starts a SaveImageTask whose onPostExecute is overridden to report the written file's
 * Uri together with the mode. The listener is called from inside onPostExecute, so it runs only
 * after the task has finished.
 */
package galnovan;

import android.app.Activity;
import android.graphics.Bitmap;
import android.net.Uri;

import com.VELBEVIA.logoesportmakerVII.SaveImageTask;

/**
 * Saves a bitmap into the app's folder through SaveImageTask, as PNG for ".png" and JPEG for
 * ".jpeg", then hands the saved file's Uri and the mode to the listener.
 */
public class ImageSaver {

    /**
     * The only mode; it is passed back unchanged as the listener's action argument.
     */
    public enum SaveMode { YES_SHARE }

    public interface ImageSaveListener {
        void onUriResult(Uri uri, Enum action);
    }

    private final Activity activity;
    private final Bitmap bitmap;
    private final SaveMode mode;
    private final String extension;

    public ImageSaver(Activity activity, Bitmap bitmap, SaveMode mode, String extension) {
        this.activity = activity;
        this.bitmap = bitmap;
        this.mode = mode;
        this.extension = extension;
    }

    /**
     * Runs in the background; the listener hears of it on the main thread once the file is
     * written (after SaveImageTask's own toast).
     */
    public void save(final ImageSaveListener listener) {
        SaveImageTask task = new SaveImageTask(bitmap, activity) {
            @Override
            protected void onPostExecute(String output) {
                // super runs first, so the task's own completion work is done before the listener
                // is told; getOutputFile is read only after that.
                super.onPostExecute(output);
                listener.onUriResult(Uri.fromFile(getOutputFile()), mode);
            }
        };
        // Only the exact string ".png" selects PNG. Any other extension, including ".jpg" and
        // ".PNG", selects "jpg".
        task.setFormat(extension.equals(".png") ? "png" : "jpg");
        task.execute();
    }
}
