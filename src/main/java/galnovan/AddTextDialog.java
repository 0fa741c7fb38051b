/*
 * Dialog for entering text: the confirm button sends non-empty input to the editor callback,
 * either as a new text layer or, in edit mode, as the replacement text of the current selection,
 * and both buttons dismiss it. The one-argument constructor opens it empty for adding; the
 * two-argument one pre-fills the field and switches to edit mode. setCallback must be called
 * before confirming, since onClick uses the callback directly.
 */
package galnovan;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.Toast;

import com.VELBEVIA.esportlogomakerVII.R;
import com.VELBEVIA.logoesportmakerVII.ads.AdManager;
import com.VELBEVIA.logoesportmakerVII.editor.callback.EditorCallback;

public class AddTextDialog  extends Dialog implements View.OnClickListener {
    EditorCallback callback;
    boolean isEditMode = false;

    public AddTextDialog(Context context) {
        super(context);
        // Window features must be requested before setContentView, so this call comes first.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.add_text_dialog);

        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        Window window = getWindow();
        // Copies the current window attributes and widens only the width to MATCH_PARENT, so the
        // dialog spans the screen while keeping its other settings.
        lp.copyFrom(window.getAttributes());
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(lp);
        bindButtons();
        new AdManager(getContext());
    }

    private void bindButtons() {
        findViewById(R.id.add_text_dialog).setOnClickListener(this);
        findViewById(R.id.cancel_add_text_dialog).setOnClickListener(this);
    }

    public void setCallback(EditorCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.add_text_dialog:
                String text = ((EditText) findViewById(R.id.dialog_input_text)).getText().toString();
                // Whitespace counts as text here: only an empty field shows the toast, and the
                // dialog closes in both cases.
                if(!text.isEmpty()) {
                    if(!isEditMode) {
                        callback.addTextLayer(text);
                    } else {
                        callback.setSelectionText(text);
                    }
                } else {
                    Toast.makeText(getContext(), "Nothing to add", Toast.LENGTH_SHORT).show();
                }
                dismiss();
                break;
            case R.id.cancel_add_text_dialog:
                dismiss();
        }
    }

    public AddTextDialog(Context context, String text) {
        super(context);
        setContentView(R.layout.add_text_dialog);
        ((EditText)findViewById(R.id.dialog_input_text)).setText(text);


        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        Window window = getWindow();
        lp.copyFrom(window.getAttributes());
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(lp);
        bindButtons();
        // Edit mode must be set before any click so the text goes to setSelectionText.
        isEditMode = true;

    }

}
