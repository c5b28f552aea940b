package app.dialogs;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import androidx.fragment.app.o_2;

import com.app.android.xapkinstallerpro.R;

/**
 * Permissions dialog. Its leave-feedback view opens the unknown-sources settings, not feedback.
 * Cancelable keeps its default here.
 */
public final class PermissionsDialog extends o_2 {
    public static final int DEFAULT_FLAGS;

    static {
        DEFAULT_FLAGS = 0;
    }

    @Override // androidx.fragment.app.o_2
    public final View x(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View inflate = layoutInflater.inflate(R.layout.dialog_permissions, viewGroup, false);
        return inflate;
    }

    @Override // androidx.fragment.app.o_2
    public final void G(View view) {
        ((TextView) view.findViewById(R.id.text_view_dialog_close)).setOnClickListener(new PermissionsCloseClickListener(this));
        ((TextView) view.findViewById(R.id.text_view_dialog_leave_feedback)).setOnClickListener(new UnknownSourcesClickListener(this));
    }

    @Override // androidx.fragment.app.o_2
    public final void E() {
        super.E();
        // 95% of the screen width with wrapped height; e.g. 1080 px gives 1026 px.
        int width = (int) (k().getDisplayMetrics().widthPixels * 0.95);
        Dialog dialog = this.v0;
        Window window = dialog.getWindow();
        if (window != null) {
            window.setLayout(width, -2);
        }
    }
}
