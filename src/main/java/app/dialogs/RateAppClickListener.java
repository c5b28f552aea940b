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
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        intent.setData(Uri.parse("market://details?id=com.app.android.xapkinstallerpro"));
        // resolveActivity returns null when no app handles the store link. startActivity is then
        // skipped, and dismiss() is still called.
        if (intent.resolveActivity(this.dialog.requireActivity().getPackageManager()) != null) {
            this.dialog.startActivity(intent);
        }
        this.dialog.dismiss();
    }
}
