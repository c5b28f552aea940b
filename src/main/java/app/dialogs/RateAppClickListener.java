package app.dialogs;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

public final class RateAppClickListener implements View.OnClickListener {
    public final ProgressDialog dialog;

    public RateAppClickListener(ProgressDialog progressDialog) {
        this.dialog = progressDialog;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int flags = ProgressDialog.DEFAULT_FLAGS;
        ProgressDialog progressDialog = this.dialog;
        Intent intent = new Intent();
        intent.setAction("android.intent.action.VIEW");
        intent.setData(Uri.parse("market://details?id=com.app.android.xapkinstallerpro"));
        // resolveActivity returns null when no app handles the store link. O is then skipped, and
        // Q() is still called.
        if (intent.resolveActivity(progressDialog.J().getPackageManager()) != null) {
            progressDialog.O(intent);
        }
        progressDialog.Q();
    }
}
