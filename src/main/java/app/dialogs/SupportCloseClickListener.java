package app.dialogs;

import android.view.View;

public final class SupportCloseClickListener implements View.OnClickListener {
    public final SupportDialog dialog;

    public SupportCloseClickListener(SupportDialog supportDialog) {
        this.dialog = supportDialog;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // The close handler only calls dismiss(); no email is started from here.
        this.dialog.dismiss();
    }
}
