/*
 * Supplies a RecyclerView with one image cell per name in the given array. Each bind decodes the
 * named asset through BitmapUtils and puts it into the cell's ImageView. The array is held, not
 * copied, and its length is the item count, so a change to its entries shows only on cells bound
 * afterwards.
 */
package galnovan;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.VELBEVIA.esportlogomakerVII.R;

/**
 * A grid of bundled images: position i shows the asset names[i] + ".webp".
 */
public class ImageGridAdapter extends RecyclerView.Adapter<ImageGridAdapter.ViewHolder> {

    private final String[] names;
    private final Context context;

    public ImageGridAdapter(String[] names, Context context) {
        this.names = names;
        this.context = context;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.image_grid_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // The image is decoded anew on every bind, scrolling included. A missing asset sets a null
        // bitmap, which leaves the cell blank.
        holder.image.setImageBitmap(BitmapUtils.loadAssetBitmap(context, names[position] + ".webp"));
    }

    @Override
    public int getItemCount() {
        return names.length;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        final ImageView image;

        ViewHolder(View itemView) {
            super(itemView);
            // Looked up once per holder, so a bind only swaps the bitmap.
            image = itemView.findViewById(R.id.grid_image);
        }
    }
}
