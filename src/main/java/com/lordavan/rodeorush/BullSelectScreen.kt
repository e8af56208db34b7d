/*
 * Lists the bulls from Bulls.all with their stars and any best ride, and marks each one past the
 * stored unlock count as locked. Tapping an open bull stores its index as the selected bull and
 * then calls onRide; a locked card gets NoOpAction, so this screen stores nothing for it.
 */
package com.lordavan.rodeorush

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp

/** Every bull in order; an unlocked one is chosen and ridden, a locked one shows its price. */
@Composable
internal fun BullSelectScreen(store: Storage, onRide: () -> Unit, onBack: () -> Unit) {
    // A count, not an index: with 2, bulls 0 and 1 are open and bull 2 is locked.
    val unlocked = store.unlockedBulls
    MenuScreen("Choose a bull", onBack) {
        Text("Career points: ${store.careerPoints}", color = Brand.textMuted, fontSize = 14.sp)
        Bulls.all.forEachIndexed { index, bull ->
            val locked = index >= unlocked
            val best = store.bestRide(index)
            MenuCard(onClick = if (locked) NoOpAction else ({ store.selectedBull = index; onRide() })) {
                Text(bull.name, color = if (locked) Brand.textMuted else Brand.text, fontWeight = FontWeight.Black, fontSize = 20.sp)
                Text(bull.starText, color = Brand.accent, fontSize = 14.sp)
                if (best > 0) StatRow("Best ride", "$best")
                if (locked) Text("Locked: unlocks at ${bull.unlockPoints} career points", color = Brand.accentRed, fontWeight = FontWeight.Bold, fontSize = 13.sp)
            }
        }
    }
}
