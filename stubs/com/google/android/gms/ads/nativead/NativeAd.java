package com.google.android.gms.ads.nativead;

/** Stand-in for the Google Mobile Ads SDK, an ad service that is not part of this build: a native ad as the app's TemplateView shows it. */
public abstract class NativeAd {
    public abstract String getHeadline();

    public abstract void destroy();

    public interface OnNativeAdLoadedListener {
        void onNativeAdLoaded(NativeAd nativeAd);
    }
}
