/*
 * Shows a dialog from dialog_permissions with two tappable text views: one only dismisses it, and
 * the other opens the system screen for allowing installs from unknown sources for this app, then
 * dismisses it.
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

public final class PermissionsDialog extends DialogFragment {
    @Override // androidx.fragment.app.DialogFragment
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        return layoutInflater.inflate(R.layout.dialog_permissions, viewGroup, false);
    }

    @Override // androidx.fragment.app.DialogFragment
    public final void onViewCreated(View view, Bundle bundle) {
        ((TextView) view.findViewById(R.id.text_view_dialog_close)).setOnClickListener(new PermissionsCloseClickListener(this));
        ((TextView) view.findViewById(R.id.text_view_dialog_leave_feedback)).setOnClickListener(new UnknownSourcesClickListener(this));
    }

    @Override // androidx.fragment.app.DialogFragment
    public final void onStart() {
        super.onStart();
        // The int cast truncates 95% of the screen width, so 1081 px gives 1026.95, stored as
        // 1026; the height wraps content.
        int width = (int) (getResources().getDisplayMetrics().widthPixels * 0.95);
        // getWindow() can return null, so the layout is applied only when a window exists.
        Window window = getDialog().getWindow();
        if (window != null) {
            window.setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }
}
