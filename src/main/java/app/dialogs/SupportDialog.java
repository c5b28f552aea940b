/*
 * Shows a dialog from dialog_support whose close text view only dismisses it. Its send-email text
 * view opens an email chooser through SendEmailClickListener variant 0, which also dismisses it.
 * onStart sizes the window to 95% of the screen width.
 */
package app.dialogs;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.app.android.xapkinstallerpro.R;

public final class SupportDialog extends DialogFragment {
    @Override // androidx.fragment.app.DialogFragment
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        return layoutInflater.inflate(R.layout.dialog_support, viewGroup, false);
    }

    @Override // androidx.fragment.app.DialogFragment
    public final void onViewCreated(View view, Bundle bundle) {
        ((TextView) view.findViewById(R.id.text_view_dialog_close)).setOnClickListener(new SupportCloseClickListener(this));
        ((TextView) view.findViewById(R.id.text_view_dialog_send_email)).setOnClickListener(new SendEmailClickListener(0, this));
    }

    @Override // androidx.fragment.app.DialogFragment
    public final void onStart() {
        super.onStart();
        int width = (int) (getResources().getDisplayMetrics().widthPixels * 0.95);
        // setLayout runs after super.onStart(), which shows the dialog window; a 1440 px screen
        // gives a width of 1368 px.
        Window window = getDialog().getWindow();
        if (window != null) {
            window.setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }
}
