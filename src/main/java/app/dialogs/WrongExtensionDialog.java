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
 * Wrong-extension notice. Back press and outside touches are disabled, so OK is the only exit.
 */
public final class WrongExtensionDialog extends o_2 {
    public static final int DEFAULT_FLAGS;

    static {
        DEFAULT_FLAGS = 0;
    }

    @Override // androidx.fragment.app.o_2
    public final View x(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View inflate = layoutInflater.inflate(R.layout.dialog_wrong_extension, viewGroup, false);
        return inflate;
    }

    @Override // androidx.fragment.app.o_2
    public final void G(View view) {
        this.q0 = false;
        Dialog dialog = this.v0;
        if (dialog != null) {
            // v0 can be null here, hence the check. setCancelable(false) blocks both back press
            // and outside touches.
            dialog.setCancelable(false);
        }
        View findViewById = view.findViewById(R.id.button_ok);
        ((TextView) findViewById).setOnClickListener(new WrongExtensionOkListener(this));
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
