/*
 * Keeps the table of canvas presets that the size dialog offers. shapeTags lists them in display
 * order and also serves as the set of lookup keys, while canvasSizes maps every tag except the
 * custom one to its width and height in pixels. The map is built once in the static block and
 * wrapped read-only. A tag must match exactly, line break and case included: "Device
 * Wallpaper\nLandscape" finds 1920 x 1080, but the same text with a space instead of the line
 * break finds nothing. select only records a name.
 */
package galnovan;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * The canvas presets: the tags of ShapeSizeDialog's buttons (its switch keys, "\n" included) and
 * each preset's own pixel size. The presets the dialog makes square (Logo, Facebook Post, Pinterest
 * Pin) are square here too, since the corner tool opens only on a square canvas.
 */
public class CanvasRegistry {

    /**
     * The order here is the order of the list. A tag with no entry in canvasSizes gets null from
     * the map, as the custom preset does.
     */
    public static final String[] shapeTags = {
            "Info Graphics",
            "Logo",
            "Device Wallpaper\nLandscape",
            "Twitter Post",
            "Twitter Cover",
            "Facebook Post",
            "Facebook Cover",
            "Facebook Profile\nPicture",
            "Facebook Ad Image",
            "Facebook App Image",
            "Instagram Post",
            "Youtube Cover",
            "Youtube Thumbnail",
            "Google + Cover",
            "Twitch Cover",
            "Twitch Video Image",
            "LinkedIn Cover",
            "LinkedIn Banner",
            "Pinterest Pin",
            "Tumblr Graphic",
            "A4 Paper 72 Dpi",
            "Letter 72 dpi",
            "A4 Paper 200 Dpi",
            "Letter 200 Dpi",
            "Presentation",
            "Device Wallpaper\nPortrait",
            "Desktop Wallpaper\n1280 X 800",
            "Desktop Wallpaper\n1366 X 768",
            "Desktop Wallpaper\n1920 X 1080",
            "Custom Editor Canvas"
    };

    /** Every preset but "Custom Editor Canvas", whose size the user types. */
    public static final Map<String, CanvasSize> canvasSizes;

    static {
        // Sizes are given width first, as CanvasSize's constructor takes them, so "Info Graphics"
        // is 800 wide and 2000 high, a portrait canvas.
        Map<String, CanvasSize> sizes = new HashMap<>();
        sizes.put("Info Graphics", new CanvasSize(800, 2000));
        sizes.put("Logo", new CanvasSize(500, 500));
        sizes.put("Device Wallpaper\nLandscape", new CanvasSize(1920, 1080));
        sizes.put("Twitter Post", new CanvasSize(1024, 512));
        sizes.put("Twitter Cover", new CanvasSize(1500, 500));
        sizes.put("Facebook Post", new CanvasSize(1200, 1200));
        sizes.put("Facebook Cover", new CanvasSize(820, 312));
        sizes.put("Facebook Profile\nPicture", new CanvasSize(180, 180));
        sizes.put("Facebook Ad Image", new CanvasSize(1200, 628));
        sizes.put("Facebook App Image", new CanvasSize(810, 450));
        sizes.put("Instagram Post", new CanvasSize(1080, 1080));
        sizes.put("Youtube Cover", new CanvasSize(2560, 1440));
        sizes.put("Youtube Thumbnail", new CanvasSize(1280, 720));
        sizes.put("Google + Cover", new CanvasSize(1080, 608));
        sizes.put("Twitch Cover", new CanvasSize(1200, 480));
        sizes.put("Twitch Video Image", new CanvasSize(1920, 1080));
        sizes.put("LinkedIn Cover", new CanvasSize(1584, 396));
        sizes.put("LinkedIn Banner", new CanvasSize(646, 220));
        sizes.put("Pinterest Pin", new CanvasSize(1000, 1000));
        sizes.put("Tumblr Graphic", new CanvasSize(540, 810));
        sizes.put("A4 Paper 72 Dpi", new CanvasSize(595, 842));
        // This tag spells dpi in lower case, unlike the other paper presets, and lookups must use
        // that exact spelling.
        sizes.put("Letter 72 dpi", new CanvasSize(612, 792));
        sizes.put("A4 Paper 200 Dpi", new CanvasSize(1654, 2339));
        sizes.put("Letter 200 Dpi", new CanvasSize(1700, 2200));
        sizes.put("Presentation", new CanvasSize(1024, 768));
        sizes.put("Device Wallpaper\nPortrait", new CanvasSize(1080, 1920));
        sizes.put("Desktop Wallpaper\n1280 X 800", new CanvasSize(1280, 800));
        sizes.put("Desktop Wallpaper\n1366 X 768", new CanvasSize(1366, 768));
        sizes.put("Desktop Wallpaper\n1920 X 1080", new CanvasSize(1920, 1080));
        // The unmodifiable view makes a put on canvasSizes throw UnsupportedOperationException.
        // Only this block fills the map, through the local reference, which never leaves it.
        canvasSizes = Collections.unmodifiableMap(sizes);
    }

    /** The name of the preset last chosen. */
    private static String selected;

    /**
     * Overwrites any earlier choice. The name is not checked against shapeTags, and null is stored
     * as given.
     */
    public static void select(String name) {
        selected = name;
    }
}
