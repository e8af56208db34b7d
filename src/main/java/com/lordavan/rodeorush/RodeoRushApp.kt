/*
 * Runs the whole game's navigation from one state value: the when below composes the screen that
 * value names, and every navigation object is handed that same state holder. The ride and steer
 * results are stored before their result screen is selected, and those screens read them with !!,
 * so they are reached only through the finish lambdas. Storage and Feedback are created once and
 * shared by every screen.
 */
package com.lordavan.rodeorush

import androidx.activity.compose.LocalActivity
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import com.lordavan.rodeorush.ads.InterstitialController
import com.lordavan.rodeorush.ads.RewardedController

/** Holds the current [Screen] and shows it; the navigation classes move between screens. */
@Composable
fun RodeoRushApp() {
    val ctx = LocalContext.current
    // !! fails if no activity hosts the composition; both ad controllers need the activity to show
    // their ads.
    val activity = LocalActivity.current!!
    val store = remember { Storage(ctx) }
    // Feedback gets the same store, so it follows the switches that the settings screen writes.
    val feedback = remember { Feedback(ctx, store) }
    val screen = remember { mutableStateOf(Screen.HOME) }
    var rideResult by remember { mutableStateOf<RideResult?>(null) }
    var dogResult by remember { mutableStateOf<DogResult?>(null) }
    // Leaving a result passes an interstitial on the way, when one has loaded.
    fun afterAd(next: () -> Unit): () -> Unit = { InterstitialController.show(activity, next) }

    Box(Modifier.fillMaxSize().background(Brand.bg)) {
        when (screen.value) {
            Screen.HOME -> HomeScreen(store, BullSelectNavigation(screen), DogNavigation(screen)) {
                screen.value = Screen.SETTINGS
            }
            Screen.BULL_SELECT -> BullSelectScreen(store, RideNavigation(screen), HomeNavigation(screen))
            // selectedBull indexes Bulls.all directly, so it must stay in range; the select screen
            // stores only indices of that list.
            Screen.RIDE -> RidingScreen(Bulls.all[store.selectedBull], store, feedback, BullSelectNavigation(screen)) {
                rideResult = it; screen.value = Screen.RIDE_RESULT
            }
            // The rewarded ad is shown through a lambda, so the result screen needs no activity;
            // all three exits pass the interstitial first.
            Screen.RIDE_RESULT -> RideResultScreen(
                rideResult!!, store, RewardedController.isReady, { onReward -> RewardedController.show(activity, onReward) },
                afterAd(RideNavigation(screen)), afterAd(BullSelectNavigation(screen)), afterAd(HomeReturn(screen)),
            )
            Screen.DOG -> DoggingScreen(store, feedback, HomeNavigation(screen)) {
                dogResult = it; screen.value = Screen.DOG_RESULT
            }
            Screen.DOG_RESULT -> DogResultScreen(dogResult!!, afterAd(DogNavigation(screen)), afterAd(HomeReturn(screen)))
            Screen.SETTINGS -> SettingsScreen(store, HomeNavigation(screen))
        }
    }
}
