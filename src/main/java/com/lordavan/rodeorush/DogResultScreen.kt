/*
 * Shows one finished steer run from a DogResult with no back arrow, so the player leaves only
 * through Go again or Home.
 */
package com.lordavan.rodeorush

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp

/** The steer wrestling time, the catch and a new best. */
@Composable
internal fun DogResultScreen(result: DogResult, onAgain: () -> Unit, onHome: () -> Unit) {
    MenuScreen("Steer down!", onBack = null) {
        MenuCard {
            // timeCs counts hundredths of a second, so 1234 shows as "12.34 s".
            StatRow("Time", "%.2f s".format(result.timeCs / 100f))
            StatRow("Catch", if (result.cleanCatch) "Clean catch" else "Rough catch")
        }
        if (result.newBest) Text("NEW BEST!", color = Brand.good, fontWeight = FontWeight.Black, fontSize = 24.sp)
        MenuButton("Go again", onAgain)
        MenuButton("Home", onHome)
    }
}
