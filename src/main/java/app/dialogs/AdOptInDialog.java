package app.dialogs;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.o_2;

import com.app.android.xapkinstallerpro.R;
import com.app.android.xapkinstallerpro.main.MainActivity;

/**
 * Ad opt-in dialog. The caller's listener hears only about the opt-in button, never about closing.
 */
public final class AdOptInDialog extends o_2 {
    public final OnAdOptInListener adOptInListener;

    public interface OnAdOptInListener {
        void onOptIn();
    }

    public AdOptInDialog(OnAdOptInListener onAdOptInListener) {
        this.adOptInListener = onAdOptInListener;
    }

    @Override // androidx.fragment.app.o_2
    public final View x(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View inflate = layoutInflater.inflate(R.layout.dialog_ads_opt_in, viewGroup, false);
        return inflate;
    }

    @Override // androidx.fragment.app.o_2
    public final void G(View view) {
        this.q0 = false;
        Dialog dialog = this.v0;
        // v0 may be null at this point. setCancelable(false) blocks back-press and outside-touch
        // cancels, so the two buttons are the only exits.
        if (dialog != null) {
            dialog.setCancelable(false);
        }
        View findViewById = view.findViewById(R.id.button_ads_opt_in);
        ((Button) findViewById).setOnClickListener(new AdOptInClickListener(this));
        View findViewById2 = view.findViewById(R.id.text_view_dialog_close);
        ((TextView) findViewById2).setOnClickListener(new AdOptInCloseClickListener(this));
    }

    @Override // androidx.fragment.app.o_2
    public final void E() {
        super.E();
        // 95% of the screen width, with height wrapping content (-2). A 1080 px wide screen gives
        // 1026 px.
        int width = (int) (k().getDisplayMetrics().widthPixels * 0.95);
        Dialog dialog = this.v0;
        Window window = dialog.getWindow();
        if (window != null) {
            window.setLayout(width, -2);
        }
    }
}
