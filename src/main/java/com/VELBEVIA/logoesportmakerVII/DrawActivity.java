/*
 * Runs the logo editor screen. A drawing area (drawing_space) shows a background bitmap, an
 * optional foreground overlay and stacked text and image layers, and one tool fragment at a time
 * edits that state through the EditorCallback methods below. Layers live in two parallel lists,
 * layerIds for the draggable layer list and layerViews for the views, with index 0 as the newest
 * layer and the one drawn on top. selectedLayer, canvasBitmap, foregroundBitmap and the corner
 * settings are shared by the tool callbacks. setCanvasSize must run before any background, corner
 * or foreground call, because it creates canvasBitmap and defaultCanvasSize.
 */
package com.VELBEVIA.logoesportmakerVII;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;
import android.util.Pair;
import android.util.TypedValue;
import android.view.Display;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupMenu;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.VELBEVIA.esportlogomakerVII.R;
import com.VELBEVIA.logoesportmakerVII.ads.AdManager;
import com.VELBEVIA.logoesportmakerVII.editor.background.BackgroundChooserFragment;
import com.VELBEVIA.logoesportmakerVII.editor.background.BackgroundCornerRadiusFragment;
import com.VELBEVIA.logoesportmakerVII.editor.sticker.StickerToolFragment;
import com.VELBEVIA.logoesportmakerVII.editor.sticker.TransformToolFragment;
import com.VELBEVIA.logoesportmakerVII.editor.image.ImageToolFragment;
import com.VELBEVIA.logoesportmakerVII.editor.callback.EditorCallback;
import com.VELBEVIA.logoesportmakerVII.editor.base.BaseFragment;
import com.VELBEVIA.logoesportmakerVII.editor.text.ShadowToolFragment;
import com.VELBEVIA.logoesportmakerVII.editor.text.TextToolFragment;
import com.theartofdev.edmodo.cropper.CropImage;
import com.theartofdev.edmodo.cropper.CropImageView;
import com.woxthebox.draglistview.DragListView;

import app.layer.LayerEventListener;
import app.layer.LogoCanvasView;
import app.sticker.views.ImageStickerView;
import app.sticker.StickerView;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

import galnovan.AppConstants;
import galnovan.AddTextDialog;
import galnovan.BitmapUtils;
import galnovan.CanvasRegistry;
import galnovan.CanvasSize;
import galnovan.ShapeSizeDialog;
import galnovan.CategoryGridDialog;
import galnovan.CategoryGridPickerDialog;
import galnovan.ImageSaver;
import galnovan.LayerListAdapter;
import galnovan.PlaceholderToolFragment;
import galnovan.StartDialog;

public class DrawActivity extends AppCompatActivity implements EditorCallback, View.OnClickListener, LayerEventListener, MenuItem.OnMenuItemClickListener, PopupMenu.OnMenuItemClickListener, ImageSaver.ImageSaveListener {

    /**
     * Display entries for the layer list, index-aligned with layerViews. Every add inserts at 0,
     * and every removal must remove the same index from both lists.
     */
    private ArrayList<Pair<Long, String>> layerIds;
    /**
     * Layer views in top-first order: index 0 is the last child of drawing_space and draws above
     * the rest, as reorderLayers rebuilds it.
     */
    private ArrayList<View> layerViews;
    private LayerListAdapter layersAdapter;
    /**
     * The tool currently committed into fragment_container. It is null after closeTool removes a
     * tool or after onLayerRemoved.
     */
    private BaseFragment toolFragment;
    private PopupMenu optionsMenu;
    /**
     * Null means nothing is selected. previousSelection is set only when onLayerSelected switches
     * from one layer to another, and it decides whether the default tool has to change.
     */
    private LogoCanvasView selectedLayer = null, previousSelection;
    // The background editor's state
    private CanvasSize canvasSize, defaultCanvasSize;
    /**
     * Unrounded background source. Rounded copies are made from it on each redraw, so changing the
     * corner radius never compounds an earlier rounding.
     */
    private Bitmap canvasBitmap = null;
    /**
     * Last radius given to createRoundedBitmap. It is reused when the foreground, a new background
     * image or a fill is redrawn.
     */
    private int cornerRadius = 0;
    /**
     * Corner choices stored by applyCornerRadius and replayed whenever the background or
     * foreground is rebuilt.
     */
    boolean cornerTopLeft, cornerTopRight, cornerBottomLeft, cornerBottomRight, roundAllCorners;
    /**
     * Unrounded foreground source, or null when no foreground is set. setForegroundAlpha and
     * applyCornerRadius act on the foreground only when it is non-null.
     */
    private Bitmap foregroundBitmap = null;
    /**
     * Radius of the last all-corners rounding, passed to the corner radius tool as its CRA
     * argument.
     */
    private int allCornersRadius = 0;
    /**
     * Last typeface chosen through setSelectionTypeface or addTemplate. setTextStyle applies it
     * when a text layer goes back to NORMAL.
     */
    private Typeface currentTypeface = null;
    /**
     * Eight floats, an x and a y radius per corner, in the order top-left, top-right,
     * bottom-right, bottom-left that Path.addRoundRect reads. Values persist between calls until
     * resetCanvasState replaces the array.
     */
    private float cornerRadii[] = new float[8];
    /**
     * List position of the layer being dragged. It is kept in step with each move so reorderLayers
     * always starts from the item's current index.
     */
    private int selectedLayerIndex = 0;

    /**
     * Created in onCreate. It loads the interstitial that the save button shows.
     */
    AdManager adManager;

    /**
     * Pushes the new selection's values into the open tool. Only the transform and shadow tools
     * are updated. selectedLayer must be non-null, since the first log line already dereferences
     * it.
     */
    private void updateToolFromSelection()
    {
        Log.e("IMAGE ALPHA", ""+selectedLayer.getAlpha());
        if(toolFragment instanceof TransformToolFragment) {
            // Alpha in 0..1 becomes a 0..100 slider value. For example 0.45 gives 45 after the int
            // cast.
            float alpha = selectedLayer.getAlpha() * 100;
            Log.e("IMAGE ALPHA", "" + alpha);
            if (selectedLayer instanceof ImageStickerView) {
                ImageStickerView sticker = (ImageStickerView) selectedLayer;
                // Image layers report their view width as the size, while text layers report their
                // text size in pixels.
                toolFragment.showTransformValues(sticker.getXRotate(), sticker.getYRotate(), sticker.getZRotate(), sticker.getWidth(), (int)alpha);
            } else if (selectedLayer instanceof StickerView) {
                StickerView sticker = (StickerView) selectedLayer;
                toolFragment.showTransformValues(sticker.getXRotate(), sticker.getYRotate(), sticker.getZRotate(), sticker.getMainView().getTextSize(), (int)alpha);
            }
        }
        else if(toolFragment instanceof ShadowToolFragment) {
            // Shadow values exist only for text layers, so an image selection leaves the shadow
            // tool unchanged.
            if (selectedLayer instanceof StickerView) {
                StickerView sticker = (StickerView) selectedLayer;

                toolFragment.showShadowValues(sticker.getShadowDx(), sticker.getShadowDy(), sticker.getShadowRadius(), sticker.getShadowColor());
            }
        }
    }

    private void clearSelection()
    {
        // Clearing previousSelection means the next selection goes through the first-selection
        // branch of onLayerSelected, which opens the default tool for that layer kind.
        if(selectedLayer != null)
        {
            selectedLayer.setControlsVisibility(false);
            selectedLayer = null;
            this.previousSelection = null;
        }
    }

    /**
     * Writes the radius into both the x and y slot of each chosen corner and builds a rounded
     * rectangle covering the full w by h area. Corners passed as false keep whatever cornerRadii
     * already holds. For example, radius 20 with only topLeft on a fresh array gives
     * {20,20,0,0,0,0,0,0}.
     */
    private Path createCornerPath(float radius, boolean topLeft, boolean topRight, boolean bottomRight, boolean bottomLeft, int w, int h) {
        Path path = new Path();
        if (topLeft) {
            cornerRadii[0] = radius;
            cornerRadii[1] = radius;
        }
        if (topRight) {
            cornerRadii[2] = radius;
            cornerRadii[3] = radius;
        }
        if (bottomRight) {
            cornerRadii[4] = radius;
            cornerRadii[5] = radius;
        }
        if (bottomLeft) {
            cornerRadii[6] = radius;
            cornerRadii[7] = radius;
        }

        path.addRoundRect(new RectF(0, 0, w, h), cornerRadii, Path.Direction.CW);
        return path;
    }

    /**
     * Must run before setupLayersList, because the adapter is handed these same list objects.
     */
    private void initLayerLists() {
        layerIds = new ArrayList<>();
        layerViews = new ArrayList<>();
    }

    /**
     * The drag listener moves the view stack along with the drag. Each time the dragged item
     * reaches a new position, it is moved there from its previous one, as the list moves its
     * entry, and selectedLayerIndex follows it.
     */
    private void setupLayersList() {
        // The adapter reads the activity's own lists, so each later add or remove here shows up
        // after notifyDataSetChanged.
        layersAdapter = new LayerListAdapter(layerIds, layerViews);
        layersAdapter.setListener(this);
        DragListView list = findViewById(R.id.layers_list);
        list.setLayoutManager(new LinearLayoutManager(this));
        list.setAdapter(layersAdapter, false);
        list.setCanDragHorizontally(false);
        list.setDragListListener(new DragListView.DragListListener() {

            @Override
            public void onItemDragEnded(int fromPosition, int toPosition) {
            }

            @Override
            public void onItemDragging(int itemPosition, float x, float y) {
                // Called repeatedly during a drag, and it reorders only when the item reaches a
                // new position. Dragging from 0 to 2 passes position 1, so it calls
                // reorderLayers(0,1) and then reorderLayers(1,2).
                if(itemPosition != selectedLayerIndex) {
                    ViewGroup viewGroup = findViewById(R.id.drawing_space);
                    reorderLayers(viewGroup, selectedLayerIndex, itemPosition);
                    selectedLayerIndex = itemPosition;
                }
            }

            @Override
            public void onItemDragStarted(int itemPosition) {
                // Dragging a layer selects it, unless it is locked.
                if(!((LogoCanvasView) layerViews.get(itemPosition)).isLocked())
                    onLayerSelected((LogoCanvasView) layerViews.get(itemPosition));

                // Set even for locked layers, so a locked layer can still be moved in the stack
                // without being selected.
                selectedLayerIndex = itemPosition;
            }
        });
    }

    /**
     * Every button is routed to the single onClick switch below.
     */
    private void setupClickListeners() {
        findViewById(R.id.addText).setOnClickListener(this);
        findViewById(R.id.addBackground).setOnClickListener(this);
        findViewById(R.id.addImage).setOnClickListener(this);
        findViewById(R.id.addSticker).setOnClickListener(this);
        findViewById(R.id.save).setOnClickListener(this);
        findViewById(R.id.drawing_space).setOnClickListener(this);
        findViewById(R.id.forGround).setOnClickListener(this);
        findViewById(R.id.layers_button).setOnClickListener(this);
        findViewById(R.id.menu_btn).setOnClickListener(this);
    }

    private void setupOptionsMenu() {
        // The menu is anchored to menu_btn and opened from onClick. Its item clicks go to
        // onMenuItemClick.
        optionsMenu = new PopupMenu(this, findViewById(R.id.menu_btn));
        optionsMenu.getMenuInflater().inflate(R.menu.draw_activity_menu, optionsMenu.getMenu());
        optionsMenu.setOnMenuItemClickListener(this);
    }

    /**
     * Sizes framewrapper to about 60% of the screen height and the full width. With integer
     * division, a height of 1920 gives 960 + 192 = 1152.
     */
    private void resizeFrameWrapper() {
        Display display = getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) findViewById(R.id.framewrapper).getLayoutParams();
        params.height = (size.y/2) + (size.y/10);
        params.width = RelativeLayout.LayoutParams.MATCH_PARENT;
        findViewById(R.id.framewrapper).setLayoutParams(params);
        findViewById(R.id.framewrapper).invalidate();
    }

    private void showStartDialog() {
        // A template start shows StartDialog instead of the canvas size dialog. The same extra
        // later stops setCanvasSize from opening the background tool.
        boolean templateStart = getIntent().getBooleanExtra("IS_T_S",false);
        if(templateStart) {

            StartDialog dialog = new StartDialog(this);
            dialog.setCallback(this);
            dialog.show();
        }
        else
        {
            showNewCanvasDialog();
        }
    }

    /**
     * Key 1 opens the text tool and key 2 the transform tool for image layers. Any other key
     * leaves the current tool in place.
     */
    private void openDefaultTool(int toolKey) {
        if(toolKey==1)
            openToolFragment(new TextToolFragment());
        else if(toolKey==2)
        {
            TransformToolFragment tool = new TransformToolFragment();
            Bundle bundle = new Bundle();
            bundle.putBoolean("IS_IMG_STICKER", true);
            tool.setArguments(bundle);
            openToolFragment(tool);
        }
    }

    /**
     * Called before a new canvas is built and by the clear-all menu item. canvasBitmap stays null
     * until the caller creates a new one, so background calls in between would fail.
     */
    private void resetCanvasState() {
        findViewById(R.id.foreGround).setBackground(null);
        canvasBitmap = null;
        foregroundBitmap = null;
        // createCornerPath only ever writes chosen corners, so replacing the array is the one
        // place the radii go back to zero.
        cornerRadii = new float[8];
        cornerRadius = 0;
        allCornersRadius= 0;
        cornerTopLeft = false;
        cornerTopRight = false;
        cornerBottomLeft = false;
        cornerBottomRight = false;
    }

    /**
     * Rebuilds the drawing space from layerViews after moving one entry. The foreground is
     * added first, then layers from the last index to the first, so index 0 becomes the last child
     * and draws on top. Any other child of drawing_space that is not in layerViews is dropped
     * here.
     */
    private void reorderLayers(ViewGroup drawingSpace, int sourceIndex, int targetIndex) {
        // The foreground view is fetched before removeAllViews so the same instance can be
        // re-added first and stay beneath every layer.
        View foreground = findViewById(R.id.foreGround);
        drawingSpace.removeAllViews();
        drawingSpace.addView(foreground);

        // remove returns the moved view and add shifts the rest. For example, [A,B,C] moved from 0
        // to 2 becomes [B,C,A], and the children become foreground, A, C, B, so B draws on top.
        layerViews.add(targetIndex, layerViews.remove(sourceIndex));
        for(int i=layerViews.size()-1;i>=0;i--) {
            View view = layerViews.get(i);
            drawingSpace.addView(view);
        }
    }

    @Override
    public void setForegroundAlpha(float alpha) {
        if(foregroundBitmap != null){
            findViewById(R.id.foreGround).setAlpha(alpha);
        }
    }

    @Override
    public void setShadowRadius(int radius) {
        // Shadows apply only to text layers, so other selections are ignored.
        if(selectedLayer instanceof StickerView) {
            selectedLayer.setShadowRadius(radius);
        }
    }

    @Override
    public void setZRotation(int rotate) {
        // Needs a non-null selection, like setXRotation, setYRotation and setSelectionAlpha.
        selectedLayer.setZRotate(rotate);
    }

    /**
     * A null result clears the mask and applies nothing. Requires a non-null selection. For
     * image stickers the color filter is reset to transparent before the mask is applied, and only
     * mode 1 passes true.
     */
    @Override
    public void applyBitmapToSelection(Bitmap result, int mode) {
        if(result == null) {
            selectedLayer.clearMask();
            return;
        }

        if(selectedLayer instanceof StickerView) {
            ((StickerView)selectedLayer).applyMask(result, mode);
            selectedLayer.invalidate();
        }
        else {
            ((ImageStickerView)selectedLayer).setColorFilter(Color.TRANSPARENT);
            if(mode==1)
                ((ImageStickerView)selectedLayer).applyImageMask(result, mode, true);
            else
                ((ImageStickerView)selectedLayer).applyImageMask(result, mode, false);
        }
    }

    @Override
    public void moveSelectionRight() {
        if(selectedLayer!=null)
            selectedLayer.setX(selectedLayer.getX()+1);
        else
            Toast.makeText(getApplicationContext(), "Nothing is Selected", Toast.LENGTH_SHORT).show();
    }

    /**
     * Draws a white rounded-rectangle mask, then draws the source with SRC_IN so only pixels
     * inside the mask survive and the cut corners become transparent. The input bitmap is left
     * unchanged and a new one is returned. It also records radius in cornerRadius, and in
     * allCornersRadius when all corners are rounded.
     */
    public Bitmap createRoundedBitmap(Bitmap inBitmap, boolean topLeft, boolean topRight, boolean bottomLeft, boolean bottomRight, boolean allCorners, int radius) {
        if(inBitmap == null)
            return null;

        Bitmap outBitmap = Bitmap.createBitmap(inBitmap.getWidth(), inBitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(outBitmap);

        final Paint finalPaint = new Paint();
        final Rect rect = new Rect(0, 0, inBitmap.getWidth(), inBitmap.getHeight());

        finalPaint.setAntiAlias(true);

        // Starts from fully transparent so everything outside the path stays transparent in the
        // result.
        canvas.drawARGB(0, 0, 0, 0);
        finalPaint.setColor(Color.WHITE);

        cornerRadius = radius;
        if(allCorners) {
            allCornersRadius = radius;
            // The all-corners option overrides the individual corner flags.
            canvas.drawPath(createCornerPath(radius, true, true, true, true, inBitmap.getWidth(), inBitmap.getHeight()), finalPaint);
        }

        else {
            canvas.drawPath(createCornerPath(radius, topLeft, topRight, bottomRight, bottomLeft, inBitmap.getWidth(), inBitmap.getHeight()), finalPaint);}
        // SRC_IN keeps a source pixel only where the destination, here the white path, is already
        // opaque.
        finalPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(inBitmap, rect, rect, finalPaint);
        return outBitmap;
    }

    @Override
    public void openToolFragment(BaseFragment toolFragment) {
        // The shadow tool receives the layer's current shadow values so its controls start from
        // them rather than from defaults.
        if(toolFragment instanceof ShadowToolFragment && selectedLayer instanceof StickerView) {
            Bundle bundle = new Bundle();
            bundle.putInt(AppConstants.SHADOW_DX, selectedLayer.getShadowDx());
            bundle.putInt(AppConstants.SHADOW_DY, selectedLayer.getShadowDy());
            bundle.putInt(AppConstants.SHADOW_RADIUS, selectedLayer.getShadowRadius());
            bundle.putInt(AppConstants.SHADOW_COLOR, selectedLayer.getShadowColor());

            toolFragment.setArguments(bundle);
        }
        else if(toolFragment instanceof  TransformToolFragment) {
            Bundle bundle = new Bundle();
            bundle.putInt("X ROTATION", selectedLayer.getXRotate());
            bundle.putInt("Y ROTATION", selectedLayer.getYRotate());
            bundle.putInt("Z ROTATION", selectedLayer.getZRotate());
            bundle.putInt("ALPHA_VALUE", (int)(selectedLayer.getAlpha()*100));

            if(selectedLayer instanceof StickerView) {
                bundle.putBoolean("I_T_S", true);
                bundle.putInt("SIZE VALUE", (int) ((StickerView) selectedLayer).getMainView().getTextSize());
            }
            else
            {
                // An image layer that has not been laid out yet has width 0. It then reports half
                // the screen width, for example 540 on a 1080-pixel-wide display, and otherwise
                // reports the layer width.
                bundle.putInt("SIZE VALUE", selectedLayer.getMainView().getWidth()==0?(getResources().getDisplayMetrics().widthPixels)/2:selectedLayer.getWidth());
                bundle.putBoolean("I_T_S", false);
            }
            toolFragment.setArguments(bundle);
        }
        else if(toolFragment instanceof StickerToolFragment && selectedLayer instanceof ImageStickerView)
        {
            Bundle bundle = new Bundle();
            bundle.putBoolean("IS_IMG_STICKER", true);
            toolFragment.setArguments(bundle);
        }
        else if(toolFragment instanceof BackgroundCornerRadiusFragment){
            // Corner rounding is offered only when the canvas width equals its height. The early
            // return leaves the current tool in place.
            if(canvasSize.getWidth() != canvasSize.getHeight()) {
                Toast.makeText(getApplicationContext(), "This Feature is Only for rectangular Shapes", Toast.LENGTH_LONG).show();
                return;
            }
            Bundle bundle = new Bundle();
            // The largest radius is half the background width, for example 256 for the 512-pixel
            // background. Each corner's current value is read from its x slot in cornerRadii.
            bundle.putInt("MAX_BG_RADIUS", canvasBitmap.getWidth()/2);
            bundle.putInt("CRTL", (int)cornerRadii[0]);
            bundle.putInt("CRTR", (int)cornerRadii[2]);
            bundle.putInt("CRBR", (int)cornerRadii[4]);
            bundle.putInt("CRBL", (int)cornerRadii[6]);
            bundle.putInt("CRA", allCornersRadius);
            toolFragment.setArguments(bundle);
        }
        // Every path except the early return above attaches the callback and replaces whatever
        // tool was showing.
        toolFragment.setCallback(this);

        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.fragment_container, toolFragment);
        transaction.commit();
        // Stored so later callbacks such as updateToolFromSelection and onLayerRemoved act on the
        // tool that is now showing.
        this.toolFragment = toolFragment;
    }

    @Override
    public void setCanvasSize(int width, int height, String name) {
        resetCanvasState();

        ViewGroup.LayoutParams params = findViewById(R.id.drawing_space).getLayoutParams();
        params.width = width;
        params.height = height;

        // Only this exact name builds a size from the given numbers. Any other name is looked up
        // in CanvasRegistry.canvasSizes.
        if(name.equals("Custom Editor Canvas"))
            canvasSize = new CanvasSize(width, height);
        else
            canvasSize = CanvasRegistry.canvasSizes.get(name);

        defaultCanvasSize = new CanvasSize(width, height);

        CanvasRegistry.select(name);
        findViewById(R.id.drawing_space).setLayoutParams(params);
        Bitmap grid = BitmapFactory.decodeResource(getResources(), R.drawable.grdi_back);
        grid = BitmapUtils.resize(grid, height, width);
        ((ImageView)findViewById(R.id.grid_back)).setImageBitmap(grid);
        params = findViewById(R.id.grid_back).getLayoutParams();
        params.width = width;
        params.height = height;
        findViewById(R.id.grid_back).setLayoutParams(params);

        params = findViewById(R.id.foreGround).getLayoutParams();
        params.width  = width;
        params.height = height;
        findViewById(R.id.foreGround).setLayoutParams(params);

        // The background bitmap is 512 by 512 whatever the canvas size. As a view background, the
        // BitmapDrawable is stretched to the view's bounds.
        Bitmap bitmap = Bitmap.createBitmap(512, 512, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);

        findViewById(R.id.drawing_space).setBackground(new BitmapDrawable(getResources(), bitmap));
        // canvasBitmap is taken from this white bitmap, so later fills, corner changes and
        // openToolFragment's radius limit all start from it.
        canvasBitmap = Bitmap.createBitmap(bitmap);

        boolean templateStart = getIntent().getBooleanExtra("IS_T_S",false);
        if(!templateStart)
            openToolFragment(new BackgroundChooserFragment());
    }

    /**
     * Typeface.BOLD toggles bold and Typeface.ITALIC toggles italic. Repeating the current style,
     * or any type on bold-italic text, returns to NORMAL on currentTypeface. Adding the other
     * style gives BOLD_ITALIC. Any exception is swallowed and the text keeps its
     * old style.
     */
    @Override
    public void setTextStyle(int type) {
        // For example, BOLD on bold text gives NORMAL, BOLD on italic text gives BOLD_ITALIC, and
        // any type on bold-italic text gives NORMAL. The BOLD_ITALIC check comes before the
        // branches that add a style, so bold-italic text never gets a third style.
        if(selectedLayer instanceof StickerView) {
            try {
                TextView v = ((StickerView) selectedLayer).getMainView();
                // Back to NORMAL with no font chosen leaves the view no typeface: the default one.
                Typeface oldTypeface = v.getTypeface() == null ? Typeface.DEFAULT : v.getTypeface();

                if(type==Typeface.BOLD && oldTypeface.getStyle() == Typeface.BOLD)
                    v.setTypeface(currentTypeface, Typeface.NORMAL);
                else if(type==Typeface.ITALIC && oldTypeface.getStyle() == Typeface.ITALIC)
                    v.setTypeface(currentTypeface, Typeface.NORMAL);
                else if(oldTypeface.getStyle()==Typeface.BOLD_ITALIC)
                    v.setTypeface(currentTypeface, Typeface.NORMAL);
                else if(type==Typeface.BOLD && oldTypeface.getStyle() == Typeface.ITALIC)
                    v.setTypeface(oldTypeface, Typeface.BOLD_ITALIC);
                else if(type==Typeface.ITALIC && oldTypeface.getStyle() == Typeface.BOLD)
                    v.setTypeface(oldTypeface, Typeface.BOLD_ITALIC);
                else if(oldTypeface.getStyle()==Typeface.BOLD_ITALIC && type==Typeface.BOLD)
                    v.setTypeface(oldTypeface, Typeface.ITALIC);
                else if(oldTypeface.getStyle()==Typeface.BOLD_ITALIC && type==Typeface.ITALIC)
                    v.setTypeface(oldTypeface, Typeface.BOLD);
                else
                    v.setTypeface(oldTypeface, type);
            }
            catch (Exception e){}
        }
    }

    @Override
    public void closeTool(BaseFragment toolFragment) {
        if((toolFragment instanceof ShadowToolFragment) || (toolFragment instanceof StickerToolFragment)) {
            toolFragment = new PlaceholderToolFragment();

            toolFragment.setCallback(this);
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.replace(R.id.fragment_container, toolFragment);
            transaction.commit();
            this.toolFragment = toolFragment;
        }
        else {
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.remove(toolFragment);
            transaction.commit();
            this.toolFragment = null;
        }
        if(selectedLayer != null)
            selectedLayer.setControlsVisibility(false);
        selectedLayer = null;
        previousSelection = null;
    }

    /**
     * Captures framewrapper through its drawing cache and paints it onto a white bitmap of the
     * same size, so transparent areas such as rounded corners come out white in the JPEG file. The
     * result is saved and shared through ImageSaver, which reports back to this activity.
     */
    public void saveAsJpeg() {
        View v = findViewById(R.id.framewrapper) ;

        v.setDrawingCacheEnabled(true);
        v.buildDrawingCache();
        Bitmap b = v.getDrawingCache();
        Bitmap b2 = Bitmap.createBitmap(b.getWidth(), b.getHeight(), b.getConfig());
        b2.eraseColor(Color.WHITE);
        Canvas canvas = new Canvas(b2);
        canvas.drawBitmap(b, 0, 0, null);

        ImageSaver saver = new ImageSaver(this, b2, ImageSaver.SaveMode.YES_SHARE, ".jpeg");
        saver.save(this);
    }

    @Override
    public void centerVertically() {
        if(selectedLayer!=null) {
            selectedLayer.setTranslationY(0);
            ((RelativeLayout.LayoutParams)selectedLayer.getLayoutParams()).addRule(RelativeLayout.CENTER_VERTICAL);
            selectedLayer.requestLayout();
        }
        else
            Toast.makeText(getApplicationContext(), "Nothing is Selected", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void setForegroundBitmap(Bitmap result) {
        if(result==null) {
            findViewById(R.id.foreGround).setBackground(null);
            foregroundBitmap = null;
        }
        else {
            result = BitmapUtils.resize(result, canvasBitmap.getWidth(), canvasBitmap.getHeight());
            foregroundBitmap = Bitmap.createBitmap(result);
            result = createRoundedBitmap(result, cornerTopLeft, cornerTopRight, cornerBottomLeft, cornerBottomRight, roundAllCorners, cornerRadius);
            findViewById(R.id.foreGround).setBackground(new BitmapDrawable(getResources(), result));
            setForegroundAlpha(0.3f);
        }
    }

    /**
     * PNG keeps the alpha channel, so the cached bitmap is passed on as it is.
     */
    public void saveAsPng() {
        View v = findViewById(R.id.framewrapper) ;
        v.setDrawingCacheEnabled(true);
        v.buildDrawingCache();
        Bitmap b = v.getDrawingCache();

        ImageSaver saver = new ImageSaver(this, b, ImageSaver.SaveMode.YES_SHARE, ".png");
        saver.save(this);
    }

    @Override
    public void cropImage(File file) {
        // The cropper returns its result through onActivityResult with
        // CROP_IMAGE_ACTIVITY_REQUEST_CODE.
        CropImage.ActivityBuilder builder = CropImage.activity(Uri.fromFile(file));
        builder.setGuidelines(CropImageView.Guidelines.ON);
        builder.start(DrawActivity.this);
    }

    @Override
    public void setSelectionSize(int size) {
        // A text layer takes the size as its text size in pixels. An image layer becomes a size by
        // size square through its layout params.
        if(selectedLayer instanceof StickerView)
            ((StickerView)selectedLayer).getMainView().setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
        else if(selectedLayer instanceof ImageStickerView) {
            ViewGroup.LayoutParams params = selectedLayer.getLayoutParams();
            params.width = size;
            params.height = size;
            selectedLayer.setLayoutParams(params);
        }
    }

    public void showNewCanvasDialog() {
        ShapeSizeDialog dialog = new ShapeSizeDialog(this);
        dialog.setCallback(this);
        dialog.show();
    }

    @Override
    public void applyCanvasBitmap(Bitmap result) {
        canvasBitmap = BitmapUtils.resize(result, defaultCanvasSize.getWidth(), defaultCanvasSize.getWidth());
        result = Bitmap.createBitmap(canvasBitmap);
        result = createRoundedBitmap(result, cornerTopLeft, cornerTopRight, cornerBottomLeft, cornerBottomRight, roundAllCorners, cornerRadius);
        findViewById(R.id.drawing_space).setBackground(new BitmapDrawable(getResources(), result));

    }

    @Override
    public void centerHorizontally() {
        // Translation is zeroed first so the centering rule is not offset by an earlier drag. The
        // rule is added to the existing params, so rules set when the layer was created stay in
        // place.
        if(selectedLayer!=null) {
            selectedLayer.setTranslationX(0);
            ((RelativeLayout.LayoutParams)selectedLayer.getLayoutParams()).addRule(RelativeLayout.CENTER_HORIZONTAL);
            selectedLayer.requestLayout();
        }
        else
            Toast.makeText(getApplicationContext(), "Nothing is Selected", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showAddTextDialog() {
        AddTextDialog dialog = new AddTextDialog(this);
        dialog.setCallback(this);
        dialog.show();
    }

    @Override
    public void setYRotation(int rotate) {
        selectedLayer.setYRotate(rotate);
    }

    @Override
    public void saveImage(boolean asPng, boolean isHighRes) {
        // The isHighRes flag has no effect on which save path is taken.
        if(asPng)
            saveAsPng();
        else
            saveAsJpeg();
    }

    @Override
    public void setSelectionAlpha(float alpha) {
        selectedLayer.setAlpha(alpha);
    }

    @Override
    public void showEditTextDialog() {
        // Assumes the selection is a text layer, because of the cast.
        String editableText = ((StickerView)selectedLayer).getText();
        AddTextDialog editTextDialog = new AddTextDialog(this, editableText);
        editTextDialog.setCallback(this);
        editTextDialog.show();
    }

    @Override
    public void setSelectionColor(int color) {
        // Text layers change their text color, while image layers get a color filter.
        if(selectedLayer instanceof StickerView)
            ((StickerView)selectedLayer).setTextColor(color);
        else if(selectedLayer instanceof ImageStickerView) {
            ((ImageStickerView)selectedLayer).setColorFilter(color);
        }
    }

    @Override
    public void onActionEvent(LogoCanvasView layer, int action) {

    }

    @Override
    public void onLayerSelected(LogoCanvasView layer)
    {
        // Reselecting the current layer does nothing, so the tool is not reopened.
        if(layer == selectedLayer)
            return;
        if(selectedLayer != null)
        {
            previousSelection = selectedLayer;
            selectedLayer.setControlsVisibility(false);
            selectedLayer = layer;
            // With an existing selection, the tool changes only when the layer kind changes: image
            // to text opens the text tool and text to image opens the transform tool. Either way
            // the open tool is then refreshed from the new selection.
            if(previousSelection instanceof ImageStickerView && layer instanceof StickerView){
                openDefaultTool(1);
            }
            else if(previousSelection instanceof StickerView && layer instanceof ImageStickerView){
                openDefaultTool(2);
            }
            layer.setControlsVisibility(true);
            updateToolFromSelection();
        }
        else
        {
            // With no earlier selection, the default tool for the layer's kind is always opened.
            selectedLayer = layer;
            layer.setControlsVisibility(true);

            if(layer instanceof ImageStickerView){
                openDefaultTool(2);
            }
            else if(layer instanceof StickerView){
                openDefaultTool(1);
            }
        }
    }

    @Override
    public void applyCornerRadius(float radius, boolean topLeft, boolean topRight, boolean bottomLeft, boolean bottomRight, boolean allCorners) {
        cornerTopLeft = topLeft;
        cornerTopRight = topRight;
        cornerBottomLeft = bottomLeft;
        cornerBottomRight = bottomRight;
        roundAllCorners = allCorners;

        Bitmap result = createRoundedBitmap(canvasBitmap, topLeft, topRight, bottomLeft, bottomRight, allCorners, (int) radius);
        findViewById(R.id.drawing_space).setBackground(new BitmapDrawable(getResources(), result));

        if(foregroundBitmap != null) {
            Bitmap foreground = createRoundedBitmap(foregroundBitmap, topLeft, topRight, bottomLeft, bottomRight, allCorners, (int) radius);
            findViewById(R.id.foreGround).setBackground(new BitmapDrawable(getResources(), foreground));
        }
    }

    @Override
    public void onLayerRemoved(LogoCanvasView layer) {
        // Any open tool is removed because it may have been editing the removed layer.
        previousSelection = null;
        selectedLayer = null;

        if(toolFragment != null){
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.remove(toolFragment);
            transaction.commit();
            toolFragment = null;
        }

        int index = 0;
        // The layer is found by reference so both lists can drop the same index.
        for(int i=0;i<layerViews.size();i++) {
            if (layer == layerViews.get(i)) {
                index = i;
                break;
            }
        }

        layerIds.remove(index);
        layerViews.remove(index);
        layersAdapter.notifyDataSetChanged();
    }

    @Override
    public void onUriResult(Uri uri, Enum action) {

    }

    /**
     * An IOException while decoding the cropped image is logged and shown in a toast, and nothing
     * is saved.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // result of the crop screen started in cropImage
        if (requestCode == CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE) {
            CropImageView.CropResult result = CropImage.getActivityResult(data);
            if (resultCode == RESULT_OK) {
                Uri resultUri = result.getUri();

                try {
                    // Loads the cropped image, then saves it as PNG through SaveImageTask with
                    // this activity as its callback.
                    Bitmap bitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), resultUri);

                    SaveImageTask task = new SaveImageTask(bitmap, this);
                    task.setCallback(this);
                    task.setFormat("png");
                    task.execute();
                } catch (IOException e) {
                    e.printStackTrace();
                    Toast.makeText(getApplicationContext(), e.getMessage(), Toast.LENGTH_LONG).show();
                }

            }
        }
        else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void moveSelectionLeft() {
        if(selectedLayer!=null)
            selectedLayer.setX(selectedLayer.getX()-1);
        else
            Toast.makeText(getApplicationContext(), "Nothing is Selected", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void addSticker(Bitmap bitmap) {
        int side = getResources().getDisplayMetrics().heightPixels /3;
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(side, side);
        params.addRule(RelativeLayout.CENTER_IN_PARENT);

        ImageStickerView sticker = new ImageStickerView(this);
        sticker.setStickerOperationListener(this);
        sticker.setImageBitmap(bitmap);

        ViewGroup root = findViewById(R.id.drawing_space);
        root.addView(sticker, params);
        sticker.requestLayout();

        int id = View.generateViewId();
        // The list label is the sticker's child index in drawing_space after it is added.
        int index = root.getChildCount() - 1;
        layerIds.add(0, new Pair<>((long) id, String.valueOf(index)));
        layersAdapter.notifyDataSetChanged();

        layerViews.add(0, sticker);
        onLayerSelected(sticker);
    }

    /**
     * The listener is attached again because lockLayer may have detached it.
     */
    @Override
    public void selectLayer(int index) {
        // Unlocking and reattaching the listener come before selection, so a locked layer chosen
        // in the list becomes editable again.
        LogoCanvasView target = (LogoCanvasView) layerViews.get(index);
        target.unlock();

        if(target instanceof ImageStickerView)
            ((ImageStickerView)target).setStickerOperationListener(this);
        else if(target instanceof StickerView)
            ((StickerView)target).setStickerOperationListener(this);

        onLayerSelected(target);
    }

    /**
     * Locks the layer: its controls hide and its listener is detached, so it cannot be dragged.
     * It stays in layerIds, layerViews and drawing_space. The selection is cleared.
     */
    @Override
    public void lockLayer(int index) {
        // The background tool is opened before the selection is cleared, so the locked layer's
        // tool is replaced.
        LogoCanvasView view = (LogoCanvasView) layerViews.get(index);
        view.lock();

        if(view instanceof ImageStickerView)
            ((ImageStickerView)view).setStickerOperationListener(null);
        else if(view instanceof StickerView)
            ((StickerView)view).setStickerOperationListener(null);

        openToolFragment(new BackgroundChooserFragment());
        clearSelection();
    }

    @Override
    public void setShadowOffset(int dx, int dy) {
        if(selectedLayer instanceof StickerView) {
            // -101 leaves that offset unchanged
            if(dy != -101)
                selectedLayer.setShadowDy(dy);
            if(dx != -101)
                selectedLayer.setShadowDx(dx);
        }
    }

    @Override
    public void setSelectionTypeface(Typeface tf) {
        // The typeface is also kept in currentTypeface so setTextStyle can reuse it when the style
        // goes back to NORMAL.
        if(selectedLayer instanceof StickerView) {
            ((StickerView)selectedLayer).getMainView().setTypeface(tf);
            currentTypeface = tf;
        }
    }

    @Override
    public void fillBackground(int value) {
        Canvas canvas = new Canvas(canvasBitmap);
        canvas.drawColor(value);
        Bitmap result = Bitmap.createBitmap(canvasBitmap);
        result = createRoundedBitmap(result, cornerTopLeft, cornerTopRight, cornerBottomLeft, cornerBottomRight, roundAllCorners, cornerRadius);
        findViewById(R.id.drawing_space).setBackground(new BitmapDrawable(getResources(), result));
    }

    @Override
    public void moveSelectionDown() {
        if(selectedLayer!=null)
            selectedLayer.setY(selectedLayer.getY()+1);
        else
            Toast.makeText(getApplicationContext(), "Nothing is Selected", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void setShadowColor(int color) {
        if(selectedLayer instanceof StickerView)
            selectedLayer.setShadowColor(color);
    }

    @Override
    public void onBackPressed() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Exit");
        builder.setMessage("Exit Editor?");
        builder.setPositiveButton("Exit", new DialogInterface.OnClickListener()
        {
            public void onClick(DialogInterface dialog, int id)
            {
                finish();
            }
        });
        builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener()
        {
            public void onClick(DialogInterface dialog, int id)
            {
                dialog.cancel();
            }
        });
        builder.show();
    }
    
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.addText: {
                AddTextDialog dialog = new AddTextDialog(this);
                dialog.setCallback(this);
                dialog.show();
                break;
            }
            case R.id.addBackground: {
                CategoryGridPickerDialog backgroundsDialog = new CategoryGridPickerDialog(this);
                backgroundsDialog.setCallback(this);
                backgroundsDialog.show();
                break;
            }
            case R.id.addImage: {
                openToolFragment(new ImageToolFragment());
                break;
            }
            case R.id.addSticker: {
                CategoryGridDialog stickersDialog = new CategoryGridDialog(this);
                stickersDialog.setCallback(this);
                stickersDialog.show();
                break;
            }
            case R.id.forGround: {
                openToolFragment(new BackgroundChooserFragment());
                break;
            }
            case R.id.drawing_space: {
                openToolFragment(new BackgroundChooserFragment());
                clearSelection();
                break;
            }
            case R.id.save: {
                openToolFragment(new PlaceholderToolFragment());
                adManager.showInterstitial();
                break;
            }
            case R.id.layers_button: {
                View layerList = findViewById(R.id.layers_list);
                if(layerList.getVisibility()==View.VISIBLE){
                    layerList.setVisibility(View.GONE);
                }
                else{
                    layerList.setVisibility(View.VISIBLE);
                }
                break;
            }
            case R.id.menu_btn: {
                optionsMenu.show();
                break;
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.draw_layout);
        resizeFrameWrapper();
        setupClickListeners();
        initLayerLists();
        setupLayersList();
        showStartDialog();
        setupOptionsMenu();

        adManager = new AdManager(this);
        adManager.loadInterstitial();
        adManager.showBanner(AppConstants.BANNER_AD_ID);
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.clearall_menu_btn:
                // Clear all rebuilds drawing_space with only the foreground view, then installs a
                // fresh white 512 by 512 background, empties both layer lists and opens the
                // background tool.
                findViewById(R.id.foreGround).setBackground(null);
                View fg = findViewById(R.id.foreGround);
                findViewById(R.id.drawing_space).setBackgroundColor(Color.WHITE);
                ((ViewGroup)findViewById(R.id.drawing_space)).removeAllViews();
                ((ViewGroup)findViewById(R.id.drawing_space)).addView(fg);
                resetCanvasState();
                Bitmap b = Bitmap.createBitmap(512, 512, Bitmap.Config.ARGB_8888);
                Canvas canvas = new Canvas(b);
                canvas.drawColor(Color.WHITE);
                findViewById(R.id.drawing_space).setBackground(new BitmapDrawable(getResources(), b));
                canvasBitmap = Bitmap.createBitmap(b);

                layerViews.clear();
                layerIds.clear();
                layersAdapter.notifyDataSetChanged();

                openToolFragment(new BackgroundChooserFragment());
                break;
            case R.id.active_deactive_snap:
                // Toggles the grid image and the item title together. An INVISIBLE grid matches
                // neither branch and stays as it is.
                View gridBack = findViewById(R.id.grid_back);
                if(gridBack.getVisibility() == View.VISIBLE) {
                    gridBack.setVisibility(View.GONE);
                    item.setTitle("Activate Snap");
                }
                else if(gridBack.getVisibility() == View.GONE) {
                    gridBack.setVisibility(View.VISIBLE);
                    item.setTitle("Deactivate Snap");
                }
                break;
            case R.id.how_to: {
                Toast.makeText(getApplicationContext(), "Comming Soon", Toast.LENGTH_LONG).show();
                break;
            }
            case R.id.p_policy:
            {
               // Opens the privacy policy address stored in the string resources with whatever app
               // handles ACTION_VIEW.
               Intent i = new Intent(Intent.ACTION_VIEW , Uri.parse(getResources().getString(R.string.privacy_policy_url)));
               startActivity(i);
               break;
            }
            case R.id.create_new_canvas: {
                showNewCanvasDialog();
                break;
            }
        }
        return false;
    }

    @Override
    public void setXRotation(int rotate) {
        selectedLayer.setXRotate(rotate);
    }

    @Override
    public void addTextLayer(String text) {
        StickerView sticker = new StickerView(this);
        sticker.setStickerOperationListener(this);
        sticker.setText(text);
        sticker.setTextColor(Color.BLACK);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.CENTER_IN_PARENT);

        ViewGroup root = findViewById(R.id.drawing_space);
        root.addView(sticker, params);
        sticker.setTranslationY(0);
        sticker.setTranslationX(0);
        sticker.requestLayout();

        int id = View.generateViewId();
        layerIds.add(0, new Pair<Long, String>((long) id, "Item 1"));
        layersAdapter.notifyDataSetChanged();

        layerViews.add(0, sticker);
        onLayerSelected(sticker);
    }

    @Override
    public void closeEditor() {
        finish();
    }

    @Override
    public void setSelectionText(String newText) {
        if(selectedLayer instanceof StickerView)
            ((StickerView)selectedLayer).getMainView().setText(newText);
    }

    @Override
    public void moveSelectionUp() {
        if(selectedLayer!=null)
            selectedLayer.setY(selectedLayer.getY()-1);
        else
            Toast.makeText(getApplicationContext(), "Nothing is Selected", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void addTemplate(Bitmap logo, String title, String slogan, Typeface typeface, int titleColor, int sloganColor) {
        ViewGroup wrapper = findViewById(R.id.drawing_space);
        RelativeLayout.LayoutParams logoParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        // Stored so that setTextStyle returns these template texts to this typeface.
        currentTypeface = typeface;
        ImageStickerView logoView = new ImageStickerView(this);
        logoView.setImageBitmap(logo);
        logoView.setStickerOperationListener(this);
        logoView.setControlsVisibility(false);
        // The logo needs an id because the title's BELOW rule refers to it, and the title gets one
        // for the slogan's rule in the same way.
        logoView.setId(View.generateViewId());
        logoParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        // The logo is a square half the screen width, for example 540 pixels on a 1080-pixel-wide
        // display.
        logoParams.width = getResources().getDisplayMetrics().widthPixels /2;
        logoParams.height = getResources().getDisplayMetrics().widthPixels /2;
        wrapper.addView(logoView, logoParams);

        int id = View.generateViewId();
        layerIds.add(0, new Pair<Long, String>((long) id, "item"));
        layerViews.add(0, logoView);
        onLayerSelected(logoView);
        layersAdapter.notifyDataSetChanged();

        String text = title.length()==0?"Temp Text":title;

        RelativeLayout.LayoutParams titleParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        StickerView titleView = new StickerView(this);
        titleView.setControlsVisibility(false);
        // The value passed is the screen width divided by 12, for example 90 for a width of 1080.
        // The slogan uses division by 17, giving 63.
        titleView.setTextSize(getResources().getDisplayMetrics().widthPixels/12);
        titleView.setId(View.generateViewId());
        titleView.setTypeface(typeface);
        titleView.setTextColor(titleColor);
        titleView.setText(text);
        titleView.setStickerOperationListener(this);
        titleParams.addRule(RelativeLayout.BELOW, logoView.getId());
        titleParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        wrapper.addView(titleView, titleParams);
        // The view has not been laid out yet, so its top is 0 and setY acts as an upward
        // translation of one twentieth of the screen height, for example 96 pixels on 1920,
        // applied on top of the BELOW placement.
        titleView.setY(-(getResources().getDisplayMetrics().heightPixels/20));

        id = View.generateViewId();
        layerIds.add(0, new Pair<Long, String>((long) id, "item"));
        layerViews.add(0, titleView);
        layersAdapter.notifyDataSetChanged();

        text = slogan.length()==0?"SLOGAN":slogan;

        RelativeLayout.LayoutParams sloganParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        StickerView sloganView = new StickerView(this);
        sloganView.setControlsVisibility(false);
        sloganView.setText(text);
        sloganView.setTextSize(getResources().getDisplayMetrics().widthPixels/17);
        sloganView.setStickerOperationListener(this);
        sloganView.setTypeface(typeface);
        sloganView.setTextColor(sloganColor);
        sloganParams.addRule(RelativeLayout.BELOW, titleView.getId());
        sloganParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        wrapper.addView(sloganView, sloganParams);

        id = View.generateViewId();
        layerIds.add(0, new Pair<Long, String>((long) id, "item"));
        layerViews.add(0, sloganView);
        // The slogan moves up by one tenth of the screen height, for example 192 pixels on 1920,
        // twice the title's shift, which keeps the gap below the shifted title.
        sloganView.setY(-(getResources().getDisplayMetrics().heightPixels/10));
        layersAdapter.notifyDataSetChanged();
    }
}
