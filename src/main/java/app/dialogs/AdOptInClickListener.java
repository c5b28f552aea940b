package app.dialogs;

import android.view.View;

public final class AdOptInClickListener implements View.OnClickListener {
    public final AdOptInDialog dialog;

    public AdOptInClickListener(AdOptInDialog adOptInDialog) {
        this.dialog = adOptInDialog;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // The listener is notified before dismiss() is called, so opting in is always reported.
        this.dialog.adOptInListener.onOptIn();
        this.dialog.dismiss();
    }
}
