/*
 * Dispatches a click by variant. Variant 0 builds a send-email intent with a fixed recipient and
 * subject, shows it through a chooser from a SupportDialog, and dismisses that dialog. Any other
 * variant forwards the click to a ClickHandler's handleClick().
 */
package app.dialogs;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import textinput.ClickHandler;

public final class SendEmailClickListener implements View.OnClickListener {
    public final int variant;
    public final Object dialog;

    public SendEmailClickListener(int variant, Object dialog) {
        this.variant = variant;
        this.dialog = dialog;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.variant) {
            case 0:
                SupportDialog supportDialog = (SupportDialog) this.dialog;
                Intent intent = new Intent(Intent.ACTION_SEND);
                // The message/rfc822 type narrows the chooser to apps that handle email.
                intent.setType("message/rfc822");
                intent.putExtra(Intent.EXTRA_EMAIL, new String[]{"support@mail.example"});
                intent.putExtra(Intent.EXTRA_SUBJECT, "XAPK Installer");
                try {
                    supportDialog.startActivity(Intent.createChooser(intent, "Send mail..."));
                } catch (ActivityNotFoundException unused) {
                    Toast.makeText(supportDialog.requireContext(), "There are no email clients installed on a device", Toast.LENGTH_SHORT).show();
                }
                supportDialog.dismiss();
                return;
            default:
                ((ClickHandler) this.dialog).handleClick();
                return;
        }
    }
}
