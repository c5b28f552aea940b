package app.dialogs;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import androidx.constraintlayout.widget.Group;
import androidx.fragment.app.o_2;

import com.app.android.xapkinstallerpro.R;

/**
 * Progress dialog. progressGroup, feedbackGroup and messageView stay null until G assigns them
 * from the layout.
 */
public final class ProgressDialog extends o_2 {
    public static final int DEFAULT_FLAGS;
    public Group feedbackGroup;
    public TextView messageView;
    public Group progressGroup;

    static {
        DEFAULT_FLAGS = 0;
    }

    @Override // androidx.fragment.app.o_2
    public final View x(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View inflate = layoutInflater.inflate(R.layout.dialog_progress, viewGroup, false);
        return inflate;
    }

    @Override // androidx.fragment.app.o_2
    public final void G(View view) {
        this.progressGroup = (Group) view.findViewById(R.id.group_progress);
        this.feedbackGroup = (Group) view.findViewById(R.id.group_feedback);
        this.messageView = (TextView) view.findViewById(R.id.text_view);
        // This view is cast to Button, so the layout must declare a Button under this id.
        View findViewById = view.findViewById(R.id.text_view_dialog_leave_feedback);
        ((Button) findViewById).setOnClickListener(new RateAppClickListener(this));
        View findViewById2 = view.findViewById(R.id.text_view_dialog_close);
        ((TextView) findViewById2).setOnClickListener(new ActionClickListener(0, this));
    }

    @Override // androidx.fragment.app.o_2
    public final void E() {
        super.E();
        // 95% of the screen width with wrapped height; e.g. 720 px wide gives 684 px.
        int width = (int) (k().getDisplayMetrics().widthPixels * 0.95);
        Dialog dialog = this.v0;
        Window window = dialog.getWindow();
        if (window != null) {
            window.setLayout(width, -2);
        }
    }
}
