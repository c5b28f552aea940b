package app.dialogs;

import android.view.View;

public final class PermissionsCloseClickListener implements View.OnClickListener {
    public final PermissionsDialog dialog;

    public PermissionsCloseClickListener(PermissionsDialog permissionsDialog) {
        this.dialog = permissionsDialog;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // The close handler only calls dismiss() on the dialog and starts nothing else.
        this.dialog.dismiss();
    }
}
