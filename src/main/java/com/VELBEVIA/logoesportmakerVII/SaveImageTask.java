/*
 * Writes a bitmap to external storage on a background thread behind a progress dialog. In normal
 * mode it saves into the "Esport Logo" folder under a name taken from the current time in
 * milliseconds, shows the outcome in a toast and broadcasts a media scan request for the file. In
 * crop mode it overwrites tmp.png at the storage root and passes that file to the EditorCallback's
 * cropImage. doInBackground reports by returning a string, which is a success text, an exception
 * message or the IMAGE_CROP marker that onPostExecute branches on.
 */
package com.VELBEVIA.logoesportmakerVII;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Environment;
import android.view.View;
import android.view.Window;
import android.widget.Toast;

import com.VELBEVIA.logoesportmakerVII.editor.callback.EditorCallback;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class SaveImageTask extends AsyncTask<Boolean, Void, String> {

    private Bitmap bitmap;
    private EditorCallback callback;
    private Context context;
    private View view;

    /**
     * Set by doInBackground only in save mode; onPostExecute hands it to the media scanner.
     */
    private File outputFile;

    private boolean cropMode = false;

    private ProgressDialog progressDialog;

    /**
     * Empty until setFormat is called; "jpg" selects JPEG output with a .jpeg name, and "png"
     * selects PNG output with a .png name.
     */
    private String format = "";

    public SaveImageTask(Bitmap bitmap, Context context) {
        this.context = context;
        this.bitmap = bitmap;
    }

    @Override
    protected String doInBackground(Boolean... args) {
        if (!cropMode) {
            File directory = new File(Environment.getExternalStorageDirectory()
                    .getAbsolutePath() + File.separator + "Esport Logo");
            // mkdir creates only this last folder and relies on the external storage root already
            // existing.
            if (!directory.exists())
                directory.mkdir();
            // Extension and compression are picked by two separate checks on format; for example,
            // "jpg" fails the png test here and gets .jpeg, then passes the jpg test below and is
            // written as JPEG.
            if (format.equals("png"))
                outputFile = new File(directory,
                        System.currentTimeMillis() + ".png");
            else
                outputFile = new File(directory,
                        System.currentTimeMillis() + ".jpeg");
            // try-with-resources closes the stream on success and on IOException alike; an
            // IOException's message becomes the toast text in place of the success message.
            try (FileOutputStream fos = new FileOutputStream(outputFile)) {
                if (format.equals("jpg"))
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
                else
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
                fos.flush();
            } catch (IOException e) {
                return e.getMessage();
            }
            return "Image Saved Successfully";
        } else {
            File tmpFile = new File(Environment.getExternalStorageDirectory()
                    + File.separator + "tmp.png");
            // Any earlier tmp.png is deleted first, so a fresh file is written at the fixed path
            // that onPostExecute rebuilds.
            if (tmpFile.exists())
                tmpFile.delete();
            try (FileOutputStream fos = new FileOutputStream(tmpFile)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
                fos.flush();
            } catch (IOException e) {
                return e.getMessage();
            }
            return "IMAGE_CROP";
        }

    }

    @Override
    protected void onPostExecute(String output) {
        // Runs on the main thread after doInBackground, and the dialog is dismissed before either
        // branch.
        progressDialog.dismiss();
        if (output.equals("IMAGE_CROP")) {
            File tmpFile = new File(Environment.getExternalStorageDirectory()
                    + File.separator + "tmp.png");
            callback.cropImage(tmpFile);
            progressDialog.dismiss();
            view.setDrawingCacheEnabled(false);
        } else {
            Toast.makeText(context, output, Toast.LENGTH_LONG).show();
            // Asking the media scanner to scan the file makes it visible to gallery apps.
            context.sendBroadcast(new Intent(
                    Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri
                    .fromFile(outputFile)));
        }
    }

    public void setCallback(EditorCallback callback) {
        this.callback = callback;
    }

    /** "png" or "jpg": the format doInBackground writes. */
    public void setFormat(String format) {
        this.format = format;
    }

    /** The file doInBackground wrote, or null before it ran. */
    public File getOutputFile() {
        return outputFile;
    }

    @Override
    protected void onPreExecute() {
        // Created here on the main thread before doInBackground starts; onPostExecute dismisses
        // it.
        progressDialog = new ProgressDialog(context);
        progressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        if (cropMode)
            progressDialog.setMessage("Wait......");
        else
            progressDialog.setMessage("Saving......");
        progressDialog.show();
    }

}
