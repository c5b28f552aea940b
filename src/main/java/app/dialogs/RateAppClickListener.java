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
        // resolveActivity returns null when no app handles the store link. startActivity is then
        // skipped, and dismiss() is still called.
        if (intent.resolveActivity(progressDialog.requireActivity().getPackageManager()) != null) {
            progressDialog.startActivity(intent);
        }
        progressDialog.dismiss();
    }
}
