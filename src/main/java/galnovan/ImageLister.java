/*
 * Builds the list of saved images by scanning one folder under external storage. It sorts the
 * whole directory listing by modification time and then by name, both in descending order. It then
 * keeps only regular files whose lowercased name ends in an image extension and turns each into a
 * file Uri.
 */
package galnovan;

import android.content.Context;
import android.net.Uri;
import android.os.Environment;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;

/**
 * Lists the saved images of the "Esport Logo" folder. The gallery grid and the slider both list
 * through it, so a grid position is the same image in the slider.
 */
public class ImageLister {

    public ImageLister(Context context) {
    }

    /**
     * File Uris of the folder's .png, .jpg and .jpeg files, newest first (by last modified time,
     * then by name, both descending). Empty when the folder is missing.
     */
    public ArrayList<Uri> getImageUris() {
        ArrayList<Uri> uris = new ArrayList<>();
        File folder = new File(Environment.getExternalStorageDirectory() + File.separator + "Esport Logo");
        File[] files = folder.listFiles();
        // listFiles gives null when the folder does not exist or cannot be listed; an empty list
        // is returned then, never null.
        if (files == null)
            return uris;

        Arrays.sort(files, new Comparator<File>() {
            @Override
            public int compare(File a, File b) {
                int byTime = Long.compare(b.lastModified(), a.lastModified());
                // Ties in time fall back to name, descending, so two files with the same modified
                // time, a.png and b.png, list b.png first.
                return byTime != 0 ? byTime : b.getName().compareTo(a.getName());
            }
        });
        for (File file : files) {
            // Lowercasing lets "LOGO.PNG" through. Folders and other file types are dropped only
            // after sorting, so they never take a slot in the result.
            String name = file.getName().toLowerCase();
            if (file.isFile() && (name.endsWith(".png") || name.endsWith(".jpg") || name.endsWith(".jpeg")))
                uris.add(Uri.fromFile(file));
        }
        return uris;
    }
}
