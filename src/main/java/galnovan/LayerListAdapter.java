/*
 * Adapts the editor's layer list to a DragListView. Each item is a Pair whose first value is the
 * row's stable id and whose second is its label. setItemList receives the list itself, so
 * reordering rows reorders the editor's entries. Each row's tap and lock button report the row's
 * current position to the EditorCallback listener.
 */
package galnovan;

import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.VELBEVIA.esportlogomakerVII.R;
import com.VELBEVIA.logoesportmakerVII.editor.callback.EditorCallback;
import com.woxthebox.draglistview.DragItemAdapter;

import java.util.ArrayList;

/**
 * The layer list: one row per entry of the editor's layerIds, showing its label. The list is the
 * editor's own, so a row dragged in the DragListView moves that very entry. A tap on a row selects
 * its layer, the row's lock button locks it, a long press starts dragging the row.
 */
public class LayerListAdapter extends DragItemAdapter<Pair<Long, String>, LayerListAdapter.ViewHolder> {

    /**
     * Must be set before any row is tapped or locked, because both handlers call it without a
     * check.
     */
    private EditorCallback listener;

    /**
     * layerViews runs parallel to layerIds; the editor keeps the two in step, the rows show only
     * the labels.
     */
    public LayerListAdapter(ArrayList<Pair<Long, String>> layerIds, ArrayList<View> layerViews) {
        // DragListView refuses an adapter without stable ids.
        setHasStableIds(true);
        setItemList(layerIds);
    }

    public void setListener(EditorCallback listener) {
        this.listener = listener;
    }

    @Override
    public long getUniqueItemId(int position) {
        // The Pair's first value is the id, so it must be unique among the layers for the stable
        // ids to tell rows apart.
        return mItemList.get(position).first;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layer_list_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // super binds the drag library's own row state; the label is set after it.
        super.onBindViewHolder(holder, position);
        holder.label.setText(mItemList.get(position).second);
    }

    public class ViewHolder extends DragItemAdapter.ViewHolder {
        final TextView label;

        ViewHolder(View itemView) {
            // The whole row is the handle, dragged after a long press, so a tap still selects.
            super(itemView, R.id.layer_row, true);
            label = itemView.findViewById(R.id.layer_label);
            itemView.findViewById(R.id.layer_lock_button).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // getBindingAdapterPosition is read at tap time, so after a drag the index is
                    // the row's new place in the list.
                    listener.lockLayer(getBindingAdapterPosition());
                }
            });
        }

        @Override
        public void onItemClicked(View view) {
            // Follows the same position rule as the lock button: the layer at that index of the
            // list is selected.
            listener.selectLayer(getBindingAdapterPosition());
        }
    }
}
