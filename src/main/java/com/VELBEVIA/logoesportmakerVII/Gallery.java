/*
 * Shows the saved images from ImageLister in a grid and lets the user open one in SliderActivity,
 * or long-press to enter a selection mode in which the popup menu deletes or shares the chosen
 * files. The imageUris list, the adapter and selectionMode are shared state across the handlers.
 * reloadImages replaces the list and adapter together. Both ways out of selection mode, a back
 * press and a confirmed delete, hide the select-all bar and rebuild the adapter so the old
 * selection is dropped. onResume relists the folder except while selection mode is on.
 */
package com.VELBEVIA.logoesportmakerVII;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.PopupMenu;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.core.content.FileProvider;

import com.VELBEVIA.esportlogomakerVII.R;
import com.VELBEVIA.logoesportmakerVII.ads.AdManager;

import java.io.File;
import java.util.ArrayList;

import galnovan.AppConstants;
import galnovan.GalleryAdapter;
import galnovan.ImageLister;

public class Gallery extends AppCompatActivity implements AdapterView.OnItemLongClickListener, AdapterView.OnItemClickListener, View.OnClickListener, PopupMenu.OnMenuItemClickListener {

    private GridView gridView;
    private GalleryAdapter adapter;
    /**
     * Same list the current adapter was built on; reloadImages replaces it rather than editing it.
     */
    ArrayList<Uri> imageUris;
    /**
     * True from a long press until a back press or a confirmed delete; while true, onResume keeps
     * the current adapter so the selection survives.
     */
    boolean selectionMode = false;
    boolean shareStarted = false;

    public AdManager adManager;

    /**
     * Lists the folder again and builds a new adapter over it, which drops any selection held by
     * the old adapter.
     */
    private void reloadImages() {
        imageUris = new ImageLister(this).getImageUris();
        adapter = new GalleryAdapter(this, imageUris);
        gridView.setAdapter(adapter);
    }

    @Override
    public void onBackPressed() {
        // The first back press in selection mode only leaves that mode, swapping the select-all
        // bar back for the title and rebuilding the adapter to drop the selection; a later press
        // shows the interstitial and closes the screen.
        if (selectionMode) {
            selectionMode = false;
            findViewById(R.id.bar_select_all).setVisibility(View.GONE);
            findViewById(R.id.title).setVisibility(View.VISIBLE);
            reloadImages();
            return;
        }
        adManager.showInterstitial();
        finish();
    }

    @Override
    public void onClick(View v) {
        // Every click routed here, whether select-all or the menu button, first asks AdManager for
        // an interstitial.
        adManager.showInterstitial();
        switch (v.getId()) {
            case R.id.bar_select_all: {
                AppCompatCheckBox selectAll = findViewById(R.id.bar_select_all);
                // The checkbox state after the click decides the action, so checking it selects
                // every item and unchecking it clears them all.
                if (selectAll.isChecked())
                    adapter.selectAll();
                else
                    adapter.clearSelection();
                break;
            }
            case R.id.menu_button: {
                PopupMenu popupMenu = new PopupMenu(getApplicationContext(), v);
                MenuInflater menuInflater = popupMenu.getMenuInflater();
                menuInflater.inflate(R.menu.activity_main_drawer, popupMenu.getMenu());
                popupMenu.show();
                // The popup's items are handled by onMenuItemClick on this activity.
                popupMenu.setOnMenuItemClickListener(this);
                break;
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.gallery_layout);

        // Same listing and adapter setup as reloadImages, followed by wiring this activity as the
        // grid's click and long-click listener and as the click handler for the bar checkbox and
        // the menu button.
        gridView = findViewById(R.id.image_gallery_grid_view);
        ImageLister imageLister = new ImageLister(this);
         imageUris = imageLister.getImageUris();
        adapter = new GalleryAdapter(this, imageUris);
        gridView.setAdapter(adapter);
        gridView.setOnItemLongClickListener(this);
        gridView.setOnItemClickListener(this);
        findViewById(R.id.bar_select_all).setOnClickListener(this);
        findViewById(R.id.menu_button).setOnClickListener(this);

         // loadInterstitial is called once here, before any of the showInterstitial calls in the
         // click handlers can run.
         adManager = new AdManager(this);
         adManager.showBanner(AppConstants.GALLERY_BANNER);
         adManager.loadInterstitial();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(this, SliderActivity.class);
        // The clicked grid position goes out as the "position" extra and indexes imageUris as they
        // were listed when the grid was last built.
        intent.putExtra("position", position);
        startActivity(intent);
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        // A long press marks the pressed item, shows the select-all bar in place of the title and
        // enters selection mode; returning true consumes the event so onItemClick does not also
        // open the slider.
        adapter.setSelected(true, position);
        findViewById(R.id.bar_select_all).setVisibility(View.VISIBLE);
        findViewById(R.id.title).setVisibility(View.GONE);
        selectionMode = true;
        return true;
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        adManager.showInterstitial();
        // The selection is read once, before the menu item is checked; the delete dialog's
        // listener uses this same list later, so it deletes the files that were selected when the
        // menu item was tapped.
        final ArrayList<Uri> uris = adapter.getSelectedUris();
        switch (item.getItemId()) {
            case R.id.bar_delete:
                // With an empty selection a hint toast is shown and false is returned; otherwise a
                // confirmation dialog opens and true is returned at once, before the user answers.
                if (uris.size() > 0) {
                    AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
                    alertDialog.setTitle("Delete Select Files ?");
                    alertDialog.setPositiveButton("Yes",
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    for (int i = 0; i < uris.size(); i++) {
                                        // Each URI's path is used directly as a file path, so only
                                        // URIs whose path names a file on disk lead to a deletion.
                                        File fdelete = new File(uris.get(i).getPath());
                                        fdelete.delete();
                                    }
                                    // The folder is relisted after deleting, which also clears the
                                    // selection; then the dialog closes and the bar is swapped
                                    // back for the title.
                                    reloadImages();
                                    dialog.cancel();
                                    Toast.makeText(getApplicationContext(), "Files Deleted", Toast.LENGTH_LONG).show();
                                    selectionMode = false;
                                    findViewById(R.id.bar_select_all).setVisibility(View.GONE);
                                    findViewById(R.id.title).setVisibility(View.VISIBLE);
                                }
                            });
                    alertDialog.setNegativeButton("No",
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.cancel();
                                }
                            });
                    alertDialog.show();
                } else {
                    Toast.makeText(this.getApplicationContext(), "Select To Delete", Toast.LENGTH_LONG).show();
                    return false;
                }
                return true;
            case R.id.bar_share:
                if (uris.size() > 0) {
                    Intent shareIntent = new Intent(Intent.ACTION_SEND_MULTIPLE);
                    shareIntent.setType("image/*");
                    // From Android N, an app targeting N or higher that passes a file URI to
                    // another app in an intent gets a FileUriExposedException. Each URI is
                    // therefore turned into a content URI from the FileProvider whose authority is
                    // the package name plus ".provider", and that authority must match the
                    // provider declared in the manifest.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        final ArrayList<Uri> newUris = new ArrayList<>();
                        for (Uri uri : uris) {
                            uri = FileProvider.getUriForFile(this, getPackageName() + ".provider",
                                    new File(uri.getPath()));
                            newUris.add(uri);
                        }
                        shareIntent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, newUris);
                    } else
                        shareIntent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, uris);

                    // The chooser lists apps that accept ACTION_SEND_MULTIPLE with image streams;
                    // selection mode stays on, so the selection is still there on return.
                    startActivity(Intent.createChooser(shareIntent, "Where Would you like to share?"));
                    shareStarted = true;
                    return true;
                } else {
                    Toast.makeText(this.getApplicationContext(), "Select To Share", Toast.LENGTH_LONG).show();
                    return false;
                }
            default:
                return false;
        }
    }

    @Override
    protected void onResume() {
        if (shareStarted)
            shareStarted = false;
        // While selecting, the adapter is kept so that returning from another activity does not
        // lose the selection; otherwise the folder is relisted so files saved or deleted elsewhere
        // appear.
        if (selectionMode) {
            super.onResume();
            return;
        }
        reloadImages();
        super.onResume();
    }
}
