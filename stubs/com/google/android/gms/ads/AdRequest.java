package com.google.android.gms.ads;

/** Stand-in for the Google Mobile Ads SDK, an ad service that is not part of this build. */
public final class AdRequest {
    private AdRequest() {
    }

    public static final class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
