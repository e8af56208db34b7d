/*
 * Shows career totals read from Storage each time it composes, and leaves all navigation to the
 * three callbacks it is given.
 */
package com.lordavan.rodeorush

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.sp

/** The start screen: the career so far and the way to each game and to the settings. */
@Composable
internal fun HomeScreen(store: Storage, onBullRiding: () -> Unit, onSteerWrestling: () -> Unit, onSettings: () -> Unit) {
    MenuScreen(Brand.name, onBack = null) {
        Text("Ride the bull, wrestle the steer.", color = Brand.textMuted, fontSize = 14.sp)
        MenuCard {
            StatRow("Career points", "${store.careerPoints}")
            StatRow("Best ride", "${store.bestRideOverall}")
            StatRow("Qualified rides", "${store.qualifiedRides}")
            // A best of 0 or less shows "-" instead of a time; otherwise hundredths become
            // seconds, so 1234 shows as "12.34 s".
            StatRow("Best steer time", if (store.bestDogCs > 0) "%.2f s".format(store.bestDogCs / 100f) else "-")
            StatRow("Steer runs", "${store.dogRuns}")
        }
        MenuButton("Bull Riding", onBullRiding)
        MenuButton("Steer Wrestling", onSteerWrestling)
        MenuButton("Settings", onSettings)
    }
}
