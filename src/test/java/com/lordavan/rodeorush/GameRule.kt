/*
 * Moves the app forward one frame at a time: each step lets pending work settle with waitForIdle
 * and then advances exactly one frame, so per-frame game loops make progress even with autoAdvance
 * off.
 */
package com.lordavan.rodeorush

import android.os.SystemClock
import androidx.compose.ui.test.SemanticsNodeInteraction
import androidx.compose.ui.test.junit4.AndroidComposeTestRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick

/** Runs the game loops frame by frame until [text] shows; fails after [maxMs] of game time. */
fun AndroidComposeTestRule<*, *>.runUntilShown(text: String, maxMs: Long = 15_000) {
    val end = SystemClock.uptimeMillis() + maxMs
    while (onAllNodesWithText(text, substring = true).fetchSemanticsNodes().isEmpty()) {
        // Checked before each frame, so a text that never shows throws IllegalStateException
        // naming it instead of looping forever.
        check(SystemClock.uptimeMillis() < end) { "\"$text\" did not show" }
        waitForIdle()
        mainClock.advanceTimeByFrame()
    }
}

/** Taps the button or card that shows [text], and lets the next frame draw. */
fun AndroidComposeTestRule<*, *>.tap(text: String) = tap(onNodeWithText(text))

fun AndroidComposeTestRule<*, *>.tap(node: SemanticsNodeInteraction) {
    node.performClick()
    waitForIdle()
    mainClock.advanceTimeByFrame()
}
