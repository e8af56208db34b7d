/*
 * Keeps at most one loaded rewarded ad in Compose state, so a result screen reading isReady shows
 * its bonus offer when a load lands and hides it once show takes the ad.
 */
package com.lordavan.rodeorush.ads

import android.app.Activity
import android.content.Context
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.rewarded.RewardedAd
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback

/** Keeps one rewarded ad loaded; the ride result offers it for a career bonus. */
object RewardedController {
    /** The ads SDK's public test unit for rewarded ads. */
    private const val AD_UNIT = "ca-app-pub-3940256099942544/5224354917"
    // State, so that a screen offering the ad recomposes when one loads.
    private var ad by mutableStateOf<RewardedAd?>(null)

    val isReady: Boolean get() = ad != null

    fun preload(ctx: Context) {
        RewardedAd.load(ctx, AD_UNIT, AdRequest.Builder().build(), object : RewardedAdLoadCallback() {
            override fun onAdLoaded(loaded: RewardedAd) { ad = loaded }
        })
    }

    /** Shows the kept ad and runs [onReward] when the reward is earned, then loads the next. */
    fun show(activity: Activity, onReward: () -> Unit) {
        // With no ad, nothing happens and onReward is not run, so no bonus is paid; the
        // interstitial, by contrast, still navigates.
        val shown = ad ?: return
        ad = null
        shown.fullScreenContentCallback = object : FullScreenContentCallback() {
            // The next ad is loaded only on dismissal, so isReady stays false while an ad is
            // showing.
            override fun onAdDismissedFullScreenContent() { preload(activity.applicationContext) }
        }
        // The RewardItem is ignored; the game, not the ad, sets the bonus amount.
        shown.show(activity) { onReward() }
    }
}
