package app.dialogs;

import android.view.View;


public final class AdOptInCloseClickListener implements View.OnClickListener {
    public final AdOptInDialog dialog;

    public AdOptInCloseClickListener(AdOptInDialog adOptInDialog) {
        this.dialog = adOptInDialog;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // This path only calls dismiss(), so the opt-in listener is never notified.
        this.dialog.dismiss();
    }
}
