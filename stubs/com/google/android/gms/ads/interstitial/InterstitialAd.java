// Stand-in for the Google Mobile Ads SDK (play-services-ads), which does not resolve here and whose
// ad service can not be reached: only the members the game calls; ads load at once and show nothing.
package com.google.android.gms.ads.interstitial;

import android.app.Activity;
import android.content.Context;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;

public final class InterstitialAd {
    private FullScreenContentCallback callback;

    private InterstitialAd() {}

    /** Delivers an ad at once, on the calling (main) thread. */
    public static void load(Context context, String adUnitId, AdRequest request, InterstitialAdLoadCallback loadCallback) {
        // Never fails and ignores the unit and request, unlike the SDK, which loads asynchronously
        // and can report failure.
        loadCallback.onAdLoaded(new InterstitialAd());
    }

    public FullScreenContentCallback getFullScreenContentCallback() {
        return callback;
    }

    public void setFullScreenContentCallback(FullScreenContentCallback callback) {
        this.callback = callback;
    }

    /** Draws nothing: the ad is dismissed at once. */
    public void show(Activity activity) {
        if (callback != null) callback.onAdDismissedFullScreenContent();
    }
}
