package com.google.android.gms.ads.rewardedinterstitial;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.OnUserEarnedRewardListener;

/**
 * Stand-in for the Google Mobile Ads SDK, an ad service that is not part of this build: with no ad server reachable, every load reports a LoadAdError to its callback on the
 * main thread, so no ad is ever handed out.
 */
public abstract class RewardedInterstitialAd {
    /**
     * Context, ad unit id and request are ignored here, unlike in the SDK, which uses them.
     */
    public static void load(Context context, String adUnitId, AdRequest adRequest, RewardedInterstitialAdLoadCallback callback) {
        LoadAdError error = new LoadAdError(LoadAdError.ERROR_CODE_NETWORK_ERROR, "No ad server is reachable");
        new Handler(Looper.getMainLooper()).post(() -> callback.onAdFailedToLoad(error));
    }

    public abstract void show(Activity activity, OnUserEarnedRewardListener listener);
}
