package app.dialogs;

import android.view.View;

import androidx.fragment.app.o_2;

public final class AdOptInCloseClickListener implements View.OnClickListener {
    public final AdOptInDialog dialog;

    public AdOptInCloseClickListener(AdOptInDialog adOptInDialog) {
        this.dialog = adOptInDialog;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        o_2 fragment = this.dialog;
        // This path only calls Q(), so the opt-in listener is never notified.
        fragment.Q();
    }
}
