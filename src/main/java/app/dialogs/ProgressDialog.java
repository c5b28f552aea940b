package app.dialogs;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import androidx.constraintlayout.widget.Group;
import androidx.fragment.app.DialogFragment;

import com.app.android.xapkinstallerpro.R;

/**
 * Progress dialog. progressGroup, feedbackGroup and messageView stay null until onViewCreated
 * assigns them from the layout.
 */
public final class ProgressDialog extends DialogFragment {
    public static final int DEFAULT_FLAGS;
    public Group feedbackGroup;
    public TextView messageView;
    public Group progressGroup;

    static {
        DEFAULT_FLAGS = 0;
    }

    @Override // androidx.fragment.app.DialogFragment
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View inflate = layoutInflater.inflate(R.layout.dialog_progress, viewGroup, false);
        return inflate;
    }

    @Override // androidx.fragment.app.DialogFragment
    public final void onViewCreated(View view, Bundle bundle) {
        this.progressGroup = (Group) view.findViewById(R.id.group_progress);
        this.feedbackGroup = (Group) view.findViewById(R.id.group_feedback);
        this.messageView = (TextView) view.findViewById(R.id.text_view);
        // This view is cast to Button, so the layout must declare a Button under this id.
        View findViewById = view.findViewById(R.id.text_view_dialog_leave_feedback);
        ((Button) findViewById).setOnClickListener(new RateAppClickListener(this));
        View findViewById2 = view.findViewById(R.id.text_view_dialog_close);
        ((TextView) findViewById2).setOnClickListener(new ActionClickListener(0, this));
    }

    @Override // androidx.fragment.app.DialogFragment
    public final void onStart() {
        super.onStart();
        // 95% of the screen width with wrapped height; e.g. 720 px wide gives 684 px.
        int width = (int) (getResources().getDisplayMetrics().widthPixels * 0.95);
        Window window = getDialog().getWindow();
        if (window != null) {
            window.setLayout(width, -2);
        }
    }
}
