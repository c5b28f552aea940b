package androidx.fragment.app;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * DialogFragment under the short names the app's dialogs use: x = onCreateView,
 * G = onViewCreated, E = onStart, Q = dismiss, O = startActivity, P = startActivityForResult,
 * J = requireActivity, K = requireContext, k = getResources; v0 is the fragment's Dialog and q0
 * its cancelable flag.
 */
public abstract class o_2 extends DialogFragment {
    public Dialog v0;
    public boolean q0 = true;

    public abstract View x(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle);

    public abstract void G(View view);

    public void E() {
        super.onStart();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return x(inflater, container, savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        this.v0 = getDialog();
        this.q0 = isCancelable();
        G(view);
        setCancelable(this.q0);
    }

    @Override
    public void onStart() {
        this.v0 = getDialog();
        E();
    }

    public final void Q() {
        dismiss();
    }

    public final void O(Intent intent) {
        startActivity(intent);
    }

    @SuppressWarnings("deprecation")
    public final void P(Intent intent, int requestCode) {
        startActivityForResult(intent, requestCode);
    }

    public final FragmentActivity J() {
        return requireActivity();
    }

    public final Context K() {
        return requireContext();
    }

    public final Resources k() {
        return getResources();
    }
}
