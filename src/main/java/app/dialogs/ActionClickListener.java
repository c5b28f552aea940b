/*
 * Dispatches a click by an integer variant: variant 0 dismisses a ProgressDialog, and every other
 * value clears the text of a ClearTextHandler's EditText and then notifies that handler.
 */
package app.dialogs;

import android.text.Editable;
import android.view.View;
import android.widget.EditText;

import textinput.ClearTextHandler;

public final class ActionClickListener implements View.OnClickListener {
    public final int variant;
    public final Object dialog;

    public ActionClickListener(int variant, Object dialog) {
        this.variant = variant;
        this.dialog = dialog;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // The variant decides how dialog is cast, so a variant paired with the wrong object type
        // throws ClassCastException at click time.
        switch (this.variant) {
            case 0:
                ProgressDialog progressDialog = (ProgressDialog) this.dialog;
                progressDialog.dismiss();
                return;
            default:
                ClearTextHandler handler = (ClearTextHandler) this.dialog;
                EditText editText = handler.editText;
                if (editText != null) {
                    Editable text = editText.getText();
                    if (text != null) {
                        text.clear();
                    }
                    // Runs even when getText() returned null, but is skipped entirely when
                    // editText is null.
                    handler.onTextCleared();
                    return;
                }
                return;
        }
    }
}
