/*
 * Lets the user fill the canvas background with one of six diagonal two-colour gradients, or move
 * to the other background tabs. onCreateView inflates the layout and sizes it, then runs
 * setupButtons and setupGradients, which both need rootView. Every tab button and tile goes to the
 * same onClick. That handler opens another tool, shows the colour picker, or renders the tapped
 * gradient into a bitmap for the editor. setCallback must have run before the first tap, since
 * every branch uses the callback.
 */
package com.VELBEVIA.logoesportmakerVII.editor.background;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.flask.colorpicker.OnColorSelectedListener;

import com.VELBEVIA.esportlogomakerVII.R;
import com.VELBEVIA.logoesportmakerVII.editor.base.BaseFragment;
import com.VELBEVIA.logoesportmakerVII.editor.callback.EditorCallback;

/**
 * A few two-colour gradients; a tap makes the tapped one the canvas background. It also links to
 * the other background tabs.
 */
public class GradientBackgroundFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Start and end colour of each gradient, from the top-left corner to the bottom-right one.
     */
    private static final int[][] GRADIENTS = {
            {0xFFFF512F, 0xFFDD2476},
            {0xFF2193B0, 0xFF6DD5ED},
            {0xFF11998E, 0xFF38EF7D},
            {0xFF8E2DE2, 0xFF4A00E0},
            {0xFFF7971E, 0xFFFFD200},
            {0xFF232526, 0xFF737578}
    };

    /**
     * The tiles showing GRADIENTS, in the same order.
     */
    private static final int[] GRADIENT_VIEWS = {R.id.gradient_1, R.id.gradient_2, R.id.gradient_3,
            R.id.gradient_4, R.id.gradient_5, R.id.gradient_6};

    /**
     * The side of the drawn bitmap; the editor stretches it to the canvas.
     */
    private static final int SIDE = 512;

    /**
     * Null until onCreateView; both setup methods look their views up in it.
     */
    View rootView;
    /**
     * Set through setCallback and used without a null check.
     */
    EditorCallback callback;

    /**
     * All four tab buttons share this fragment's onClick, which tells them apart by id.
     */
    private void setupButtons() {
        // Marks this tab as the selected one.
        rootView.findViewById(R.id.gradiants_background_btn).setBackgroundResource(R.drawable.selected_button);

        rootView.findViewById(R.id.background_btn).setOnClickListener(this);
        rootView.findViewById(R.id.gradiants_background_btn).setOnClickListener(this);
        rootView.findViewById(R.id.background_curvs_btn).setOnClickListener(this);
        rootView.findViewById(R.id.background_color_btn).setOnClickListener(this);
    }

    private void setupGradients() {
        // Tile i shows and applies GRADIENTS[i]; the loop runs over GRADIENT_VIEWS, so GRADIENTS
        // needs at least as many rows.
        for (int i = 0; i < GRADIENT_VIEWS.length; i++) {
            View tile = rootView.findViewById(GRADIENT_VIEWS[i]);
            // TL_BR runs the same way as the LinearGradient in applyGradient, from (0, 0) to
            // (SIDE, SIDE), so each tile previews what a tap applies.
            tile.setBackground(new GradientDrawable(GradientDrawable.Orientation.TL_BR, GRADIENTS[i]));
            tile.setOnClickListener(this);
        }
    }

    /**
     * Draws GRADIENTS[index] diagonally over a SIDE x SIDE bitmap and hands it to the editor.
     */
    private void applyGradient(int index) {
        // A new bitmap for each tap; the editor gets it and nothing here keeps it.
        Bitmap bitmap = Bitmap.createBitmap(SIDE, SIDE, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint();
        // With null positions the two colours spread evenly along the diagonal: pixel (0, 0) gets
        // the first colour, (512, 512) the second, and the centre (256, 256) an even mix.
        paint.setShader(new LinearGradient(0, 0, SIDE, SIDE, GRADIENTS[index], null, Shader.TileMode.CLAMP));
        canvas.drawRect(0, 0, SIDE, SIDE, paint);
        callback.applyCanvasBitmap(bitmap);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.tool_gradient_fragment, container, false);

        // Sizing comes before the setup calls and runs on every new view.
        fitToPanel(rootView, container);

        setupButtons();
        setupGradients();

        return rootView;
    }

    @Override
    public void setCallback(EditorCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onClick(View v) {
        // The gradient button has no case here, so tapping the current tab does nothing.
        switch (v.getId()) {
            case R.id.background_btn:
                callback.openToolFragment(new BackgroundFragment());
                break;
            case R.id.background_curvs_btn:
                callback.openToolFragment(new BackgroundCornerRadiusFragment());
                break;
            case R.id.background_color_btn:
                // A picked colour fills the background flat, with no gradient.
                pickColor(new OnColorSelectedListener() {
                    @Override
                    public void onColorSelected(int selectedColor) {
                        callback.fillBackground(selectedColor);
                    }
                });
                break;
            // Each tile id maps to its place in GRADIENT_VIEWS: gradient_1 gives row 0, and so on
            // up to gradient_6 giving row 5.
            case R.id.gradient_1:
                applyGradient(0);
                break;
            case R.id.gradient_2:
                applyGradient(1);
                break;
            case R.id.gradient_3:
                applyGradient(2);
                break;
            case R.id.gradient_4:
                applyGradient(3);
                break;
            case R.id.gradient_5:
                applyGradient(4);
                break;
            case R.id.gradient_6:
                applyGradient(5);
                break;
        }
    }
}
