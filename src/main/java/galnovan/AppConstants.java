/*
 * Holds the app's fixed lookup values: ad placement ids, the bundle keys under which the shadow
 * tool reads its starting values, and the asset names of the bundled backgrounds, overlays and
 * stickers. The arrays are parallel tables: a category's name, icon and image row share one index,
 * and the picker's tables use the same indices into the image rows.
 */
package galnovan;

import com.VELBEVIA.esportlogomakerVII.R;

/**
 * Ad placement ids, bundle keys and the names of the bundled images. The ad ids are placeholders:
 * the ad services here are stand-ins that never load an ad. Image names carry no extension; each is
 * the asset name + ".webp".
 */
public class AppConstants {

    public static final String BANNER_AD_ID = "YOUR_EDITOR_BANNER_PLACEMENT_ID";
    public static final String MAIN_BANNER = "YOUR_MAIN_BANNER_PLACEMENT_ID";
    public static final String GALLERY_BANNER = "YOUR_GALLERY_BANNER_PLACEMENT_ID";
    public static final String interstitialPlacementId = "YOUR_INTERSTITIAL_PLACEMENT_ID";
    public static final String startAppId = "YOUR_STARTAPP_APP_ID";

    /** Keys of the shadow tool's starting values. */
    public static final String SHADOW_DX = "SHADOW_DX";
    public static final String SHADOW_DY = "SHADOW_DY";
    public static final String SHADOW_RADIUS = "SHADOW_RADIUS";
    public static final String SHADOW_COLOR = "SHADOW_COLOR";

    /**
     * Each entry must match an asset file once ".webp" is appended. For a missing one,
     * BitmapUtils.loadAssetBitmap returns null and the cell shows no image.
     */
    public static final String[] backgroundImages = {
            "background_1", "background_2", "background_3", "background_4",
            "background_5", "background_6", "background_7", "background_8"
    };

    public static final String[] foregroundImages = {
            "overlay_1", "overlay_2", "overlay_3", "overlay_4"
    };

    /** Sticker categories: names, icons and image rows are indexed together. */
    public static final String[] categoryNames = { "Circles", "Squares", "Triangles" };

    /**
     * Needs one entry per categoryNames entry; for example, index 1 is the "Squares" icon, and row
     * 1 of categoryImageNames holds its images.
     */
    public static final int[] categoryIcons = {
            R.drawable.category_icon_circles, R.drawable.category_icon_squares, R.drawable.category_icon_triangles
    };

    /**
     * Rows may differ in length; each row is one category's grid.
     */
    public static final String[][] categoryImageNames = {
            { "circle_1", "circle_2", "circle_3", "circle_4" },
            { "square_1", "square_2", "square_3", "square_4" },
            { "triangle_1", "triangle_2", "triangle_3", "triangle_4" }
    };

    /** The picker dialog's categories; picker category N shows row N of categoryImageNames. */
    public static final String[] pickerCategoryNames = { "Round", "Boxy", "Sharp" };

    /**
     * Must keep the length of pickerCategoryNames and the row count of categoryImageNames, since
     * index N of each describes the same picker tab.
     */
    public static final int[] pickerCategoryIcons = {
            R.drawable.picker_icon_round, R.drawable.picker_icon_boxy, R.drawable.picker_icon_sharp
    };

    /** The logos offered by the template start dialog: the first sticker category. */
    public static final String[] logoImages = categoryImageNames[0];
}
