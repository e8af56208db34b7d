/*
 * Activity entry point. On creation it initializes the mobile ads SDK and ignores any exception
 * from that. It then calls preload on both ad controllers and sets the Compose content to
 * RodeoRushApp inside RodeoTheme.
 */
package com.lordavan.rodeorush

import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import com.lordavan.rodeorush.ads.InterstitialController
import com.lordavan.rodeorush.ads.RewardedController
import com.google.android.gms.ads.MobileAds

class MainActivity : ComponentActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Initialize ads and preload full-screen formats before setting content.
        try { MobileAds.initialize(this) } catch (e: Exception) {}
        InterstitialController.preload(this)
        RewardedController.preload(this)
        setContent { RodeoTheme { RodeoRushApp() } }
    }
}
