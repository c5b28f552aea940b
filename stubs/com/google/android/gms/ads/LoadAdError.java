package com.google.android.gms.ads;

/** Stand-in for the Google Mobile Ads SDK, an ad service that is not part of this build: why an ad did not load. */
public final class LoadAdError {
    /** No ad server could be reached. */
    public static final int ERROR_CODE_NETWORK_ERROR = 2;

    private final int code;
    private final String message;

    public LoadAdError(int code, String message) {
        this.code = code;
        this.message = message;
    }

    @Override
    public String toString() {
        return code + ": " + message;
    }
}
