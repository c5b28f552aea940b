/*
 * Hosts a dialog from dialog_progress that holds public handles to a progress group, a feedback
 * group and a message view. It offers two exits: a button that tries to open the store page, and a
 * close text view. Both exits end by dismissing the dialog.
 */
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
    public Group feedbackGroup;
    public TextView messageView;
    public Group progressGroup;

    @Override // androidx.fragment.app.DialogFragment
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        return layoutInflater.inflate(R.layout.dialog_progress, viewGroup, false);
    }

    @Override // androidx.fragment.app.DialogFragment
    public final void onViewCreated(View view, Bundle bundle) {
        // findViewById returns null when the layout lacks the id, which leaves the matching field
        // null.
        this.progressGroup = (Group) view.findViewById(R.id.group_progress);
        this.feedbackGroup = (Group) view.findViewById(R.id.group_feedback);
        this.messageView = (TextView) view.findViewById(R.id.text_view);
        ((Button) view.findViewById(R.id.text_view_dialog_leave_feedback)).setOnClickListener(new RateAppClickListener(this));
        ((TextView) view.findViewById(R.id.text_view_dialog_close)).setOnClickListener(new ActionClickListener(0, this));
    }

    @Override // androidx.fragment.app.DialogFragment
    public final void onStart() {
        super.onStart();
        // Sizing follows the same rule as the other dialogs: a 720 px screen gives 684 px, and the
        // cast drops any fraction.
        int width = (int) (getResources().getDisplayMetrics().widthPixels * 0.95);
        Window window = getDialog().getWindow();
        if (window != null) {
            window.setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }
}
