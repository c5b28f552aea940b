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
 * Support dialog with two actions, close and send email. The email action uses
 * SendEmailClickListener variant 0.
 */
public final class SupportDialog extends o_2 {
    public static final int DEFAULT_FLAGS;

    static {
        DEFAULT_FLAGS = 0;
    }

    @Override // androidx.fragment.app.o_2
    public final View x(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View inflate = layoutInflater.inflate(R.layout.dialog_support, viewGroup, false);
        return inflate;
    }

    @Override // androidx.fragment.app.o_2
    public final void G(View view) {
        ((TextView) view.findViewById(R.id.text_view_dialog_close)).setOnClickListener(new SupportCloseClickListener(this));
        ((TextView) view.findViewById(R.id.text_view_dialog_send_email)).setOnClickListener(new SendEmailClickListener(0, this));
    }

    @Override // androidx.fragment.app.o_2
    public final void E() {
        super.E();
        // 95% of the screen width with wrapped height; e.g. 1440 px gives 1368 px.
        int width = (int) (k().getDisplayMetrics().widthPixels * 0.95);
        Dialog dialog = this.v0;
        Window window = dialog.getWindow();
        if (window != null) {
            window.setLayout(width, -2);
        }
    }
}
