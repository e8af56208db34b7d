/*
 * Keeps at most one loaded interstitial: preload fills the slot, show empties it before showing,
 * and each dismissal loads the next one. Until a load has delivered an ad, show skips the ad and
 * runs then at once; only a successful load fills the slot.
 */
package com.lordavan.rodeorush.ads

import android.app.Activity
import android.content.Context
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback

/** Keeps one interstitial loaded and shows it between games. */
object InterstitialController {
    /** The ads SDK's public test unit for interstitials. */
    private const val AD_UNIT = "ca-app-pub-3940256099942544/1033173712"
    private var ad: InterstitialAd? = null

    fun preload(ctx: Context) {
        InterstitialAd.load(ctx, AD_UNIT, AdRequest.Builder().build(), object : InterstitialAdLoadCallback() {
            override fun onAdLoaded(loaded: InterstitialAd) { ad = loaded }
        })
    }

    /** Shows the kept ad and runs [then] once it is dismissed; with none kept, runs [then] at once. */
    fun show(activity: Activity, then: () -> Unit) {
        val shown = ad ?: return then()
        // Cleared first, so a second show while this ad is up finds none and navigates at once
        // instead of showing the same ad again.
        ad = null
        shown.fullScreenContentCallback = object : FullScreenContentCallback() {
            override fun onAdDismissedFullScreenContent() {
                then()
                preload(activity.applicationContext)
            }
        }
        shown.show(activity)
    }
}
