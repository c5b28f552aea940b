package app.dialogs;

import android.view.View;

public final class WrongExtensionOkListener implements View.OnClickListener {
    public final WrongExtensionDialog dialog;

    public WrongExtensionOkListener(WrongExtensionDialog wrongExtensionDialog) {
        this.dialog = wrongExtensionDialog;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int flags = WrongExtensionDialog.DEFAULT_FLAGS;
        WrongExtensionDialog wrongExtensionDialog = this.dialog;
        // The OK handler only calls dismiss(); it is the single way out because the dialog is not
        // cancelable.
        wrongExtensionDialog.dismiss();
    }
}
