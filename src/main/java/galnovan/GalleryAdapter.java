/*
 * Feeds a GridView with the saved images, given as file Uris, and tracks which of them are
 * selected. getView sizes each recycled cell to a square from the grid's column width, decodes a
 * downsampled thumbnail from the Uri's path, and shows or hides the mark from the selection flags.
 * The flags are a boolean array indexed by list position. The three selection methods change it
 * and call notifyDataSetChanged so the grid redraws the marks, and getSelectedUris reads it back.
 */
package galnovan;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import com.VELBEVIA.esportlogomakerVII.R;

import java.util.ArrayList;

/**
 * The gallery grid over the saved images' file Uris: square thumbnail cells, each showing a mark
 * while it is selected.
 */
public class GalleryAdapter extends BaseAdapter {

    /** Longest side a thumbnail is decoded at, about. */
    private static final int THUMB_SIZE = 256;

    private final Context context;
    private final ArrayList<Uri> uris;
    /**
     * Sized once from the list's size at construction, with one flag per position, all false at
     * first.
     */
    private final boolean[] selected;

    public GalleryAdapter(Context context, ArrayList<Uri> uris) {
        this.context = context;
        this.uris = uris;
        this.selected = new boolean[uris.size()];
    }

    @Override
    public int getCount() {
        return uris.size();
    }

    @Override
    public Object getItem(int position) {
        return uris.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled cell is reused as it is. Everything below is set on every call, so no earlier
        // image or mark survives on it.
        if (convertView == null)
            convertView = LayoutInflater.from(context).inflate(R.layout.gallery_grid_item, parent, false);

        // The cell is as high as the grid's column is wide.
        int side = ((GridView) parent).getColumnWidth();
        // The cell fills the column's width and takes the column width as its height, so a 300 px
        // column gives 300 x 300 cells. The cast means this adapter works only under a GridView.
        convertView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, side));

        ImageView image = convertView.findViewById(R.id.gallery_item_image);
        // For a file Uri, getPath gives the filesystem path that ImageLister built it from.
        image.setImageBitmap(decodeThumbnail(uris.get(position).getPath()));
        convertView.findViewById(R.id.gallery_item_mark).setVisibility(selected[position] ? View.VISIBLE : View.GONE);
        return convertView;
    }

    /**
     * Decodes the file at a power-of-two reduction that keeps both sides near THUMB_SIZE or more.
     */
    private static Bitmap decodeThumbnail(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The first pass reads only the dimensions into outWidth and outHeight, without allocating
        // pixels.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);

        int sample = 1;
        // Doubles the sample while one more halving still leaves both sides at THUMB_SIZE or more.
        // A 2000 x 1500 image stops at 4, because 2000/8 = 250 fails, and decodes to 500 x 375. An
        // image with a short side under 512 stays at 1. If the file cannot be read, outWidth is
        // -1, so the loop never runs and the second decode gives null.
        while (options.outWidth / (sample * 2) >= THUMB_SIZE && options.outHeight / (sample * 2) >= THUMB_SIZE)
            sample *= 2;

        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        return BitmapFactory.decodeFile(path, options);
    }

    /**
     * position indexes the flag array, so it must be below the list size at construction.
     */
    public void setSelected(boolean isSelected, int position) {
        selected[position] = isSelected;
        notifyDataSetChanged();
    }

    public void selectAll() {
        for (int i = 0; i < selected.length; i++)
            selected[i] = true;
        notifyDataSetChanged();
    }

    public void clearSelection() {
        for (int i = 0; i < selected.length; i++)
            selected[i] = false;
        notifyDataSetChanged();
    }

    /**
     * The selected images' Uris, in list order.
     */
    public ArrayList<Uri> getSelectedUris() {
        // Walks the flags in position order, so the result keeps the grid's order; it is empty
        // when nothing is selected.
        ArrayList<Uri> result = new ArrayList<>();
        for (int i = 0; i < selected.length; i++) {
            if (selected[i])
                result.add(uris.get(i));
        }
        return result;
    }
}
