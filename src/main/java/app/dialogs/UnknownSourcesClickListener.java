/*
 * Sends the user to the system settings page where this app can be allowed to install unknown
 * apps, then dismisses the permissions dialog.
 */
package app.dialogs;

import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.view.View;

public final class UnknownSourcesClickListener implements View.OnClickListener {
    public final PermissionsDialog dialog;

    public UnknownSourcesClickListener(PermissionsDialog permissionsDialog) {
        this.dialog = permissionsDialog;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // The package: URI names this app, so settings open on its own entry rather than on the
        // full list.
        Uri packageUri = Uri.parse("package:" + this.dialog.requireActivity().getPackageName());
        Intent intent = new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, packageUri);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        this.dialog.startActivityForResult(intent, 555);
        // dismiss() is called right after the request is handed to startActivityForResult.
        this.dialog.dismiss();
    }
}
