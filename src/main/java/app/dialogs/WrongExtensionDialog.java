/*
 * Shows a non-cancelable dialog from dialog_wrong_extension whose only exit is an OK text view
 * that dismisses it; onStart widens the window to 95% of the screen.
 */
package app.dialogs;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.app.android.xapkinstallerpro.R;

public final class WrongExtensionDialog extends DialogFragment {
    @Override // androidx.fragment.app.DialogFragment
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        return layoutInflater.inflate(R.layout.dialog_wrong_extension, viewGroup, false);
    }

    @Override // androidx.fragment.app.DialogFragment
    public final void onViewCreated(View view, Bundle bundle) {
        // The fragment-level flag is saved with the fragment's state, so the dialog stays
        // non-cancelable after it is rebuilt.
        setCancelable(false);
        Dialog dialog = getDialog();
        if (dialog != null) {
            // getDialog() can be null here, hence the check. setCancelable(false) blocks both back press
            // and outside touches.
            dialog.setCancelable(false);
        }
        ((TextView) view.findViewById(R.id.button_ok)).setOnClickListener(new WrongExtensionOkListener(this));
    }

    @Override // androidx.fragment.app.DialogFragment
    public final void onStart() {
        super.onStart();
        // A 1080 px screen gives 1026 px; the int cast truncates, so 1081 px also gives 1026
        // rather than 1027.
        int width = (int) (getResources().getDisplayMetrics().widthPixels * 0.95);
        Window window = getDialog().getWindow();
        // Skipped when no window exists, which leaves the default size.
        if (window != null) {
            window.setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }
}
