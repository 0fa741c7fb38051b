/*
 * Full-screen sticker picker: populateCategories inflates one scroller button per entry of
 * AppConstants.categoryNames, tagging each with its index, then shows category 0. Tapping a button
 * restores the previous button's background, highlights the new one and rebuilds the four-column
 * grid for that index; tapping a grid cell loads the matching .webp asset as a bitmap, passes it
 * to the callback's addSticker and dismisses. setCallback must be called before a cell is tapped.
 */
package galnovan;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.VELBEVIA.esportlogomakerVII.R;
import com.VELBEVIA.logoesportmakerVII.editor.callback.EditorCallback;

public class CategoryGridDialog extends Dialog implements View.OnClickListener {

    EditorCallback callback;

    /**
     * Category currently in the grid; the item click listener reads it at tap time to pick the row
     * of image names.
     */
    int categoryIndex = 0;
    /**
     * Null until the first tap, so category 0 is shown without a highlighted button.
     */
    private View selectedCategory;
    RecyclerView imageGrid;

    public CategoryGridDialog(Context context) {
        super(context, android.R.style.Theme_DeviceDefault_Light_NoActionBar_Fullscreen);
        setContentView(R.layout.logo_grid);
        this.populateCategories();
    }

    private void populateCategories() {
        ViewGroup rootView = findViewById(R.id.category_scroller);
        LayoutInflater inflater = LayoutInflater.from(getContext());
        View categoryButton;
        TextView catName;

        // categoryIcons needs at least as many entries as categoryNames, since both are indexed by
        // the same loop.
        for(int index=0; index < AppConstants.categoryNames.length; ++index) {
            categoryButton = inflater.inflate(R.layout.category_scroller_item, rootView, false);

            // The index is stored as a string tag; onClick parses it back into the category to
            // show.
            categoryButton.setTag(String.valueOf(index));
            categoryButton.setOnClickListener(this);
            categoryButton.setBackgroundResource(R.drawable.card_layout_background);
            catName = categoryButton.findViewById(R.id.cat_name);
            catName.setText(AppConstants.categoryNames[index]);
            ((ImageView) categoryButton.findViewById(R.id.cat_logo)).setImageResource(AppConstants.categoryIcons[index]);
            rootView.addView(categoryButton);
        }

        showCategory(0);
    }

    private void loadImages(String searchString, String filterBy, int categoryId, String orderBy) {
        imageGrid = findViewById(R.id.image_grid);
        // Zero change duration turns off the fade when grid items change.
        imageGrid.getItemAnimator().setChangeDuration(0); // animator duration set to 0
        imageGrid.setLayoutManager(new GridLayoutManager(getContext(), 4));
        imageGrid.setAdapter(new ImageGridAdapter(AppConstants.categoryImageNames[categoryId], getContext()));
        categoryIndex = categoryId;

        imageGrid.addOnItemTouchListener(new RecyclerItemClickListener(getContext(), imageGrid, new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, final int position) {
                // The asset name is looked up by category and cell: for category 2 and position 5
                // it is categoryImageNames[2][5] followed by .webp.
                Bitmap img = BitmapUtils.loadAssetBitmap(getContext(), AppConstants.categoryImageNames[categoryIndex][position] + ".webp");
                callback.addSticker(img);
                dismiss();
            }

            @Override
            public void onLongItemClick(View view, int position) {
            }
        }));
    }


    private void showCategory(int index) {
        loadImages("", "", index, "");
    }

    public void setCallback(EditorCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onClick(View view) {
        if(selectedCategory != null)
            selectedCategory.setBackgroundResource(R.drawable.card_layout_background);
        view.setBackgroundResource(R.drawable.selected_button);
        this.showCategory(Integer.parseInt(view.getTag().toString()));
        selectedCategory = view;
    }
}
