// Stand-in for the image cropper library's CropImageActivity: part of a small working replacement; it keeps the framed part of the image.
package com.theartofdev.edmodo.cropper;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Shows the image at the intent's data Uri, with its crop frame, above a "Crop" button. The button
 * writes the framed part of the image as PNG to a new file in the cache folder and finishes with
 * RESULT_OK, the file's Uri in the result (read it with CropImage.getActivityResult). Back
 * finishes with RESULT_CANCELED.
 */
public class CropImageActivity extends Activity {

    private Bitmap bitmap;
    private CropImageView imageView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // An image that cannot be read ends the screen with no result.
        try (InputStream in = getContentResolver().openInputStream(getIntent().getData())) {
            bitmap = BitmapFactory.decodeStream(in);
        } catch (IOException e) {
            e.printStackTrace();
            finish();
            return;
        }

        imageView = new CropImageView(this);
        imageView.setImageBitmap(bitmap);
        imageView.setGuidelines(CropImageView.Guidelines.valueOf(
                getIntent().getStringExtra(CropImage.EXTRA_GUIDELINES)));

        Button cropButton = new Button(this);
        cropButton.setText("Crop");
        cropButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                crop();
            }
        });

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.addView(imageView, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f));
        root.addView(cropButton, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        setContentView(root);
    }

    /**
     * A failed write is only logged and the screen stays open.
     */
    private void crop() {
        try {
            File file = File.createTempFile("cropped", ".png", getCacheDir());
            try (FileOutputStream out = new FileOutputStream(file)) {
                Rect area = imageView.getCropRect();
                // The output is always PNG at full quality here, while the library's default
                // output is JPEG at quality 90.
                Bitmap.createBitmap(bitmap, area.left, area.top, area.width(), area.height())
                        .compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            // Kept as text, not as the intent's data: a file Uri as data counts as leaving the app
            // and is refused from API 24.
            Intent result = new Intent();
            result.putExtra(CropImage.EXTRA_RESULT_URI, Uri.fromFile(file).toString());
            setResult(RESULT_OK, result);
            finish();
        } catch (IOException e) {
            // The library's crop screen finishes here instead, with its error result code 204
            // carrying the exception.
            e.printStackTrace();
        }
    }
}
