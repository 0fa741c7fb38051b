/*
 * Full-screen picker of canvas presets. Each button inside parent_shapes_scroller whose tag
 * appears in CanvasRegistry.shapeTags routes to onClick, which turns that tag into a width and
 * height from the screen width and dimension resources, passes them with the tag to setCanvasSize
 * and dismisses. The custom preset opens CustomCanvasDialog instead, which reads typed sizes and
 * calls the same callback. Pressing back on the picker closes the editor, so setCallback must run
 * before any press.
 */
package galnovan;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Point;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.VELBEVIA.esportlogomakerVII.R;
import com.VELBEVIA.logoesportmakerVII.editor.callback.EditorCallback;

public class ShapeSizeDialog extends Dialog implements View.OnClickListener, DialogInterface.OnKeyListener {

    /**
     * Shared with the inner CustomCanvasDialog, which reads it through the enclosing instance.
     */
    EditorCallback callback;

    /**
     * Buttons are bound and the key listener set as soon as the layout is inflated, so the picker
     * responds to back from the start.
     */
    public ShapeSizeDialog(Context context) {
        super(context, android.R.style.Theme_DeviceDefault_Light_NoActionBar_Fullscreen);
        setContentView(R.layout.shape_layout);
        this.bindShapeButtons();
        this.setOnKeyListener(this);
    }

    private void bindShapeButtons() {
        // findViewWithTag returns null when no view carries the tag, so setOnClickListener throws;
        // catching inside the loop keeps binding the remaining tags and shows the exception
        // message with the failing index appended.
        for(int index=0; index < CanvasRegistry.shapeTags.length; ++index) {
            try {
                findViewById(R.id.parent_shapes_scroller).findViewWithTag(CanvasRegistry.shapeTags[index]).setOnClickListener(this);
            }catch (NullPointerException npe) {
                Toast.makeText(getContext(), npe.getMessage() + index, Toast.LENGTH_SHORT).show();
            }
        }
    }

    public void setCallback(EditorCallback callback) {
        this.callback = callback;
    }

    /**
     * Inner, non-static class so it reaches the picker's callback field; touches outside are
     * ignored, so only the button or back closes it.
     */
    private class CustomCanvasDialog extends Dialog implements View.OnClickListener, DialogInterface.OnKeyListener  {
        private CustomCanvasDialog(Context context) {
            super(context);
            // A transparent window background leaves only the layout's own drawing visible.
            getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            setContentView(R.layout.custom_canvas_dialog);
            this.setCanceledOnTouchOutside(false);
            findViewById(R.id.select_canvas_size).setOnClickListener(this);
            this.setOnKeyListener(this);
        }

        @Override
        public void onClick(View view) {
            // Zero defaults mean any parse failure fails the size check below.
            int width = 0, height = 0;
            try
            {
                // Width goes into a local and is stored only after height parses too: for inputs
                // 400 and abc the height parse throws, width stays 0, and the check rejects it.
                int parsedWidth = Integer.parseInt(((EditText)findViewById(R.id.canvas_width))
                        .getText().toString());
                height = Integer.parseInt(((EditText)findViewById(R.id.canvas_height))
                        .getText().toString());
                // The compound multiplications convert each double product back to int by
                // truncation, so 400 becomes 600 and 101 becomes 151.
                width = parsedWidth;
                // is an integer!
                width *= 1.5;
                height *= 1.5;
            }
            catch (NumberFormatException e)
            {
                // not an integer!
            }
            // Returning before dismiss keeps the dialog open for correction after the toast,
            // covering zero, negative and unparsable input.
            if(width <= 0 || height <= 0) {
                Toast.makeText(getContext(), "Height and Width must be greater then 0", Toast.LENGTH_LONG).show();
                return;
            }

            // This name equals the picker's custom tag, so the callback sees the same canvas type
            // either way.
            callback.setCanvasSize(width, height, "Custom Editor Canvas");
            dismiss();
        }

        @Override
        public boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent keyEvent) {
            // Back still yields a canvas: a fixed 1024 by 1024 size, and the key is consumed.
            if(keyCode == KeyEvent.KEYCODE_BACK) {
                callback.setCanvasSize(1024, 1024, "Custom Editor Canvas");
                dismiss();
                return true;
            }
            return false;
        }
    }

    @Override
    public void onClick(View v) {
        Point p = new Point();
        // p.x is the display width in pixels; most presets use p.x - 50, so a 1080-pixel-wide
        // screen gives 1030.
        getWindow().getWindowManager().getDefaultDisplay().getSize(p);
        int width = 0, height = 0;
        // The tag is also passed to the callback as the canvas type.
        String shapeName = v.getTag().toString();
        // Cases must match the button tags exactly, including the embedded newlines; a tag with no
        // case leaves width and height at 0, and those zeros still go to setCanvasSize.
        switch (shapeName) {

            case "Info Graphics":
                // Here the screen-derived value is the height, and the width comes from the
                // CanvasRegistry entry for the same name.
                height = p.x-50;
                width = CanvasRegistry.canvasSizes.get("Info Graphics").getWidth();
                break;

            case "Logo":
                width = p.x-50;
                height = p.x-50;
                break;

            case "Device Wallpaper\nLandscape":
                width = p.x-50;
                // getDimension returns a float pixel size; the cast drops the fraction.
                height = (int) getContext().getResources().getDimension(R.dimen.Device_Wallpaper_Landscape_height);
                break;

            case "Twitter Post":
                width = p.x-50;
                height = (int) getContext().getResources().getDimension(R.dimen.Twitter_Post_height);
                break;

            case "Twitter Cover":
                width = p.x-50;
                height = (int) getContext().getResources().getDimension(R.dimen.Twitter_Cover_height);
                break;

            case "Facebook Post":
                width = p.x-50;
                height = p.x-50;
                break;

            case "Facebook Cover":
                width = p.x-50;
                height = (int) getContext().getResources().getDimension(R.dimen.Facebook_Cover_height);
                break;

            case "Facebook Profile\nPicture":
                // Both sides come from resources, so this preset does not depend on the screen
                // size.
                width = (int) getContext().getResources().getDimension(R.dimen.Facebook_Profile_Picture_width);
                height = (int) getContext().getResources().getDimension(R.dimen.Facebook_Profile_Picture_height);
                break;
            case "Facebook Ad Image":
                width = p.x-50;
                height = (int) getContext().getResources().getDimension(R.dimen.Facebook_Ad_Image_height);
                break;

            case "Facebook App Image":
                width = p.x-50;
                height = (int) getContext().getResources().getDimension(R.dimen.Facebook_App_Image_height);
                break;

            case "Instagram Post":
                width = (int) getContext().getResources().getDimension(R.dimen.Instagram_Post_width);
                height = (int) getContext().getResources().getDimension(R.dimen.Instagram_Post_height);
                break;

            case "Youtube Cover":
                width = p.x-50;
                height = (int) getContext().getResources().getDimension(R.dimen.Youtube_Cover_height);
                break;

            case "Youtube Thumbnail":
                width = p.x-50;
                height = (int) getContext().getResources().getDimension(R.dimen.Youtube_Thumbnail_height);
                break;

            case "Google + Cover":
                width = p.x-50;
                height = (int) getContext().getResources().getDimension(R.dimen.Google_Plus_Cover_height);
                break;

            case "Twitch Cover":
                width = p.x-50;
                height = (int) getContext().getResources().getDimension(R.dimen.Twitch_Cover_height);
                break;

            case "Twitch Video Image":
                width = p.x-50;
                height = (int) getContext().getResources().getDimension(R.dimen.Twitch_Video_Image_height);
                break;

            case "LinkedIn Cover":
                width = p.x-50;
                height = (int) getContext().getResources().getDimension(R.dimen.LinkedIn_Cover_height);
                break;

            case "LinkedIn Banner":
                width = p.x-50;
                height = (int) getContext().getResources().getDimension(R.dimen.LinkedIn_Banner_height);
                break;

            case "Pinterest Pin":
                width = p.x-50;
                height = p.x-50;
                break;

            case "Tumblr Graphic":
                // Width from resources, height from the screen; the print and portrait presets
                // below follow the same split.
                width = (int) getContext().getResources().getDimension(R.dimen.Tumblr_Graphic_width);
                height = p.x-50;
                break;

            case "A4 Paper 72 Dpi":
                width = (int) getContext().getResources().getDimension(R.dimen.A4_Paper_72_Dpi_width);
                height = p.x-50;
                break;

            case "Letter 72 dpi":
                width = (int) getContext().getResources().getDimension(R.dimen.Letter_72_dpi_width);
                height = p.x-50;
                break;

            case "A4 Paper 200 Dpi":
                width = (int) getContext().getResources().getDimension(R.dimen.A4_Paper_200_Dpi_width);
                height = p.x-50;
                break;

            case "Letter 200 Dpi":
                width = (int) getContext().getResources().getDimension(R.dimen.Letter_200_Dpi_width);
                height = p.x-50;
                break;
            case "Presentation":
                width = (int) getContext().getResources().getDimension(R.dimen.Presentation_width);
                height = (int) getContext().getResources().getDimension(R.dimen.Presentation_height);
                break;
            case "Device Wallpaper\nPortrait":
                width = (int) getContext().getResources().getDimension(R.dimen.Device_Wallpaper_Portrait_width);
                height = p.x-50;
                break;
            case "Desktop Wallpaper\n1280 X 800":
                width = p.x-50;
                height = (int) getContext().getResources().getDimension(R.dimen.Desktop_Wallpaper_1280_X_800_height);
                break;
            case "Desktop Wallpaper\n1366 X 768":
                width = p.x-50;
                height = (int) getContext().getResources().getDimension(R.dimen.Desktop_Wallpaper_1366_X_768_height);
                break;
            case "Desktop Wallpaper\n1920 X 1080":
                width = p.x-50;
                height = (int) getContext().getResources().getDimension(R.dimen.Desktop_Wallpaper_1920_X_1080_height);
                break;
            case "Custom Editor Canvas":
                //open custom dialog
                new CustomCanvasDialog(this.getContext()).show();
                // The picker closes and returns early, so setCanvasSize is skipped here; the inner
                // dialog calls it itself.
                dismiss();
                return;
        }

        // Without a callback the sizes are dropped and the picker still closes.
        if(callback != null) {
            callback.setCanvasSize(width, height, shapeName);
        }
        dismiss();
    }

    @Override
    public boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent keyEvent) {
        // Acting only on ACTION_UP makes one press trigger a single close, not one for the down
        // and one for the up event.
        if(keyCode == KeyEvent.KEYCODE_BACK && keyEvent.getAction() == KeyEvent.ACTION_UP) {
            // The key is consumed, so the default back cancel does not run; this method dismisses
            // the dialog.
            callback.closeEditor();
            dismiss();
            return true;
        }
        return false;
    }
}
