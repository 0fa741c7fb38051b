/*
 * Full-screen sticker picker built like CategoryGridDialog but with category buttons from the
 * picker arrays: one button per entry of pickerCategoryIcons, labelled from pickerCategoryNames
 * and tagged with its index, then category 0 is shown. Tapping a button moves the highlight and
 * rebuilds the four-column grid from categoryImageNames at that index; tapping a cell loads the
 * matching .webp asset, gives the bitmap to the callback's addSticker and dismisses. setCallback
 * must run before a cell is tapped.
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

public class CategoryGridPickerDialog extends Dialog implements View.OnClickListener {

    EditorCallback callback;

    /**
     * Set by loadImages and read inside the item click listener, so a tap resolves against the
     * category on screen.
     */
    int categoryIndex = 0;
    View selectedCategory = null ;
    RecyclerView imageGrid;

    public CategoryGridPickerDialog(Context context) {
        super(context, android.R.style.Theme_DeviceDefault_Light_NoActionBar_Fullscreen);
        setContentView(R.layout.logo_grid);
        this.populateCategories();
    }

    private void populateCategories() {
        ViewGroup rootView = findViewById(R.id.category_scroller);
        LayoutInflater inflater = LayoutInflater.from(getContext());
        View categoryButton;
        TextView catName;

        // The loop is bounded by pickerCategoryIcons, so pickerCategoryNames must be at least that
        // long.
        for(int catId = 0; catId< AppConstants.pickerCategoryIcons.length; ++catId) {
            categoryButton = inflater.inflate(R.layout.category_scroller_item, rootView, false);

            categoryButton.setTag(String.valueOf(catId));
            categoryButton.setOnClickListener(this);
            catName = categoryButton.findViewById(R.id.cat_name);
            catName.setText(AppConstants.pickerCategoryNames[catId]);
            ((ImageView) categoryButton.findViewById(R.id.cat_logo))
                    .setImageResource(AppConstants.pickerCategoryIcons[catId]);
            categoryButton.setBackgroundResource(R.drawable.card_layout_background);
            rootView.addView(categoryButton);
        }

        showCategory(0);
    }

    private void loadImages(String searchString, String filterBy, int categoryId, String orderBy) {
        imageGrid = findViewById(R.id.image_grid);
        imageGrid.getItemAnimator().setChangeDuration(0); // animator duration set to 0
        imageGrid.setLayoutManager(new GridLayoutManager(getContext(), 4));
        // The grid draws its names from categoryImageNames, not from a picker array, using the
        // picker button's index.
        imageGrid.setAdapter(new ImageGridAdapter(AppConstants.categoryImageNames[categoryId], getContext()));
        categoryIndex = categoryId;

        imageGrid.addOnItemTouchListener(new RecyclerItemClickListener(getContext(), imageGrid, new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, final int position) {
                // Example: with category 1 showing, a tap on position 3 loads the asset named
                // categoryImageNames[1][3] plus .webp.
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
        // The tag set in populateCategories is the index as a string; parseInt turns it back into
        // that index.
        int catIndex = Integer.parseInt(view.getTag().toString());
        view.setBackgroundResource(R.drawable.selected_button);
        showCategory(catIndex);
        selectedCategory = view;
    }
}
