/*
 * Inflates activity_main once and finds each view MainActivity needs by id, keeping them in final
 * fields. The root comes back unattached, so the caller has to add it, for example through
 * setContentView(getRoot()).
 */
package com.app.android.xapkinstallerpro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.app.android.xapkinstallerpro.R;
import com.app.android.xapkinstallerpro.ads.nativetemplates.TemplateView;
import com.facebook.shimmer.ShimmerFrameLayout;

/**
 * The views of res/layout/activity_main.xml that MainActivity uses, as view binding would give
 * them.
 */
public final class ActivityMainBinding {
    private final LinearLayout rootView;
    public final Button buttonGrantInstallPackages;
    public final Button buttonInstallXapk;
    public final Button buttonInstallApk;
    public final ImageView imageViewSupport;
    public final TemplateView templateView;
    public final ShimmerFrameLayout shimmerViewContainer;

    private ActivityMainBinding(View root) {
        // The cast ties the binding to a LinearLayout root; any other root type makes inflate
        // throw ClassCastException.
        this.rootView = (LinearLayout) root;
        // findViewById returns null for an id the layout lacks, so a field can be null instead of
        // failing here.
        this.buttonGrantInstallPackages = root.findViewById(R.id.button_grant_install_packages);
        this.buttonInstallXapk = root.findViewById(R.id.button_install_xapk);
        this.buttonInstallApk = root.findViewById(R.id.button_install_apk);
        this.imageViewSupport = root.findViewById(R.id.image_view_support);
        this.templateView = root.findViewById(R.id.template_view);
        this.shimmerViewContainer = root.findViewById(R.id.shimmer_view_container);
    }

    public static ActivityMainBinding inflate(LayoutInflater inflater) {
        // With no parent, the root's layout_ attributes get no LayoutParams until it is attached.
        return new ActivityMainBinding(inflater.inflate(R.layout.activity_main, null, false));
    }

    public LinearLayout getRoot() {
        return rootView;
    }
}
