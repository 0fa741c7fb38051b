/*
 * Runs the template start screen as a full-screen dialog with a four-column grid of the bundled
 * logos, a preview, two text fields and a create button. A tap on a grid cell goes through
 * RecyclerItemClickListener to chooseLogo, which records the index and shows that logo in the
 * preview. Create measures the display, asks the EditorCallback for a square canvas, adds the
 * chosen logo with the typed texts as a template, and closes the dialog. setCallback must be
 * called before create is tapped.
 */
package galnovan;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.Typeface;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.VELBEVIA.esportlogomakerVII.R;
import com.VELBEVIA.logoesportmakerVII.editor.callback.EditorCallback;

/**
 * The template start: the user picks a logo from the bundled ones (the first is chosen until
 * another is tapped), types a title and a slogan, and create builds them on a square "Logo"
 * canvas.
 */
public class StartDialog extends Dialog implements View.OnClickListener {

    EditorCallback callback;
    /**
     * Index into AppConstants.logoImages of the logo that create will use.
     */
    int logoIndex = 0;

    public StartDialog(Context context) {
        super(context, android.R.style.Theme_DeviceDefault_Light_NoActionBar_Fullscreen);
        setContentView(R.layout.start_dialog);

        RecyclerView logoGrid = findViewById(R.id.start_logo_grid);
        logoGrid.setLayoutManager(new GridLayoutManager(context, 4));
        logoGrid.setAdapter(new ImageGridAdapter(AppConstants.logoImages, context));
        logoGrid.addOnItemTouchListener(new RecyclerItemClickListener(context, logoGrid, new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                chooseLogo(position);
            }

            @Override
            public void onLongItemClick(View view, int position) {
            }
        }));
        chooseLogo(0);

        findViewById(R.id.start_create_button).setOnClickListener(this);
    }

    private void chooseLogo(int index) {
        // The asset is decoded here and again in onClick, so the preview and the template each get
        // their own bitmap.
        logoIndex = index;
        ((ImageView) findViewById(R.id.start_logo_preview)).setImageBitmap(
                BitmapUtils.loadAssetBitmap(getContext(), AppConstants.logoImages[index] + ".webp"));
    }

    public void setCallback(EditorCallback callback) {
        this.callback = callback;
    }

    /**
     * The canvas side is the display width less 50 px, as ShapeSizeDialog's Logo preset has it.
     */
    @Override
    public void onClick(View v) {
        Point p = new Point();
        getWindow().getWindowManager().getDefaultDisplay().getSize(p);
        // A 1080 px wide display gives a 1030 x 1030 canvas; the display's height plays no part.
        int side = p.x - 50;
        // Empty fields are passed on as empty strings.
        String title = ((EditText) findViewById(R.id.start_title_input)).getText().toString();
        String slogan = ((EditText) findViewById(R.id.start_slogan_input)).getText().toString();

        // "Logo" is the same tag that CanvasRegistry uses for its square preset.
        callback.setCanvasSize(side, side, "Logo");
        // The face and both colours are fixed here, not chosen by the user.
        callback.addTemplate(BitmapUtils.loadAssetBitmap(getContext(), AppConstants.logoImages[logoIndex] + ".webp"),
                title, slogan, Typeface.DEFAULT_BOLD, Color.BLACK, Color.DKGRAY);
        dismiss();
    }
}
