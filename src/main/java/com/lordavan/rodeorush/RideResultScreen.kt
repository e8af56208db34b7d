/*
 * Reports one finished ride and may offer a rewarded ad that adds a career bonus equal to what the
 * ride paid. The shown career total is a local copy of the stored one, and the ad callback
 * refreshes that copy after the award.
 */
package com.lordavan.rodeorush

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp

/**
 * Every field of the ride's [RideResult]. [watchAd] shows a rewarded ad and runs its argument when
 * the reward is earned; it is offered once per result, while [adReady].
 */
@Composable
internal fun RideResultScreen(
    result: RideResult, store: Storage, adReady: Boolean, watchAd: (() -> Unit) -> Unit,
    onAgain: () -> Unit, onChooseBull: () -> Unit, onHome: () -> Unit,
) {
    // Keyed on result, so a new ride re-reads the total and offers the bonus again, while
    // recompositions of the same result keep both values.
    var career by remember(result) { mutableIntStateOf(store.careerPoints) }
    var bonusOffered by remember(result) { mutableStateOf(true) }
    MenuScreen(if (result.qualified) "Qualified!" else "Thrown!", onBack = null) {
        MenuCard {
            StatRow("Time", "%.1f s".format(result.seconds))
            StatRow("Rider score", "${result.riderScore}")
            StatRow("Bull score", "${result.bullScore}")
            StatRow("Total", "${result.total}")
            StatRow("Career points awarded", "+${result.careerAwarded}")
            StatRow("Career points", "$career")
        }
        if (result.newBest) Text("NEW BEST!", color = Brand.good, fontWeight = FontWeight.Black, fontSize = 24.sp)
        if (bonusOffered && adReady) {
            val award = CareerBonusAward(store, result.careerAwarded)
            MenuButton("Watch an ad: +${result.careerAwarded} career points") {
                // Cleared before the ad shows, so the button goes away whether or not the reward
                // is earned, and it cannot be tapped twice for one result.
                bonusOffered = false
                // Re-read from Storage after award rather than computed here: a ride paying 12 to
                // a fresh store shows 24 after the ad.
                watchAd { award(); career = store.careerPoints }
            }
        }
        MenuButton("Ride again", onAgain)
        MenuButton("Choose bull", onChooseBull)
        MenuButton("Home", onHome)
    }
}
