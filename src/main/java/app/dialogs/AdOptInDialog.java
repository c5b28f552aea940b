package app.dialogs;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.app.android.xapkinstallerpro.R;

/**
 * Ad opt-in dialog. The caller's listener hears only about the opt-in button, never about closing.
 */
public final class AdOptInDialog extends DialogFragment {
    public final OnAdOptInListener adOptInListener;

    public interface OnAdOptInListener {
        void onOptIn();
    }

    public AdOptInDialog(OnAdOptInListener onAdOptInListener) {
        this.adOptInListener = onAdOptInListener;
    }

    @Override // androidx.fragment.app.DialogFragment
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        return layoutInflater.inflate(R.layout.dialog_ads_opt_in, viewGroup, false);
    }

    @Override // androidx.fragment.app.DialogFragment
    public final void onViewCreated(View view, Bundle bundle) {
        setCancelable(false);
        Dialog dialog = getDialog();
        // getDialog() may be null at this point. setCancelable(false) blocks back-press and
        // outside-touch cancels, so the two buttons are the only exits.
        if (dialog != null) {
            dialog.setCancelable(false);
        }
        ((Button) view.findViewById(R.id.button_ads_opt_in)).setOnClickListener(new AdOptInClickListener(this));
        ((TextView) view.findViewById(R.id.text_view_dialog_close)).setOnClickListener(new AdOptInCloseClickListener(this));
    }

    @Override // androidx.fragment.app.DialogFragment
    public final void onStart() {
        super.onStart();
        // 95% of the screen width, with height wrapping content. A 1080 px wide screen gives
        // 1026 px.
        int width = (int) (getResources().getDisplayMetrics().widthPixels * 0.95);
        Window window = getDialog().getWindow();
        if (window != null) {
            window.setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }
}
