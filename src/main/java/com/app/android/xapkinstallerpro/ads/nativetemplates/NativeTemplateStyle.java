/*
 * A style with no settings: only its Builder can make one, and each build returns a new, empty
 * instance.
 */
package com.app.android.xapkinstallerpro.ads.nativetemplates;

/**
 * How a TemplateView draws its native ad; the app uses the default style.
 */
public final class NativeTemplateStyle {
    private NativeTemplateStyle() {
    }

    public static final class Builder {
        public NativeTemplateStyle build() {
            return new NativeTemplateStyle();
        }
    }
}
