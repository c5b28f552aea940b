package app.dialogs;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import textinput.ClickHandler;

public final class SendEmailClickListener implements View.OnClickListener {
    public final int variant;
    public final Object dialog;

    public SendEmailClickListener(int variant, Object obj) {
        this.variant = variant;
        this.dialog = obj;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // variant decides how dialog is cast: 0 expects a SupportDialog, anything else a
        // ClickHandler.
        switch (this.variant) {
            case 0:
                SupportDialog supportDialog = (SupportDialog) this.dialog;
                int flags = SupportDialog.DEFAULT_FLAGS;
                Intent intent = new Intent("android.intent.action.SEND");
                // The message/rfc822 type limits the chooser to mail-capable apps.
                intent.setType("message/rfc822");
                intent.putExtra("android.intent.extra.EMAIL", new String[]{"support@mail.example"});
                intent.putExtra("android.intent.extra.SUBJECT", "XAPK Installer");
                try {
                    supportDialog.startActivity(Intent.createChooser(intent, "Send mail..."));
                } catch (ActivityNotFoundException unused) {
                    Toast.makeText(supportDialog.requireContext(), "There are no email clients installed on a device", 0).show();
                }
                supportDialog.dismiss();
                return;
            default:
                ((ClickHandler) this.dialog).handleClick();
                return;
        }
    }
}
