/*
 * Shows a native ad as a single TextView added in the constructor; setNativeAd copies the ad's
 * headline into it, replacing any earlier text.
 */
package com.app.android.xapkinstallerpro.ads.nativetemplates;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.google.android.gms.ads.nativead.NativeAd;

/**
 * The main screen's view of a native ad: it shows the ad's headline.
 */
public final class TemplateView extends FrameLayout {
    private final TextView headlineView;
    private NativeTemplateStyle styles;

    /**
     * Layout inflation calls this two-argument constructor, which lets activity_main declare the
     * view.
     */
    public TemplateView(Context context, AttributeSet attrs) {
        super(context, attrs);
        headlineView = new TextView(context);
        addView(headlineView);
    }

    public void setStyles(NativeTemplateStyle styles) {
        this.styles = styles;
    }

    public void setNativeAd(NativeAd nativeAd) {
        headlineView.setText(nativeAd.getHeadline());
    }
}
