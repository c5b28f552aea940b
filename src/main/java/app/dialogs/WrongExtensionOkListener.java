package app.dialogs;

import android.view.View;

public final class WrongExtensionOkListener implements View.OnClickListener {
    public final WrongExtensionDialog dialog;

    public WrongExtensionOkListener(WrongExtensionDialog wrongExtensionDialog) {
        this.dialog = wrongExtensionDialog;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // The OK handler only calls dismiss(); it is the single way out because the dialog is not
        // cancelable.
        this.dialog.dismiss();
    }
}
