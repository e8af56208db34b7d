/*
 * Plays one steer run by tapping the screen: one tap for the marker, then taps alternating between
 * the left and right halves until the steer goes down. It then checks the stored best time, its
 * display and the run count.
 */
package com.lordavan.rodeorush

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.test.click
import androidx.compose.ui.test.junit4.v2.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.onRoot
import androidx.compose.ui.test.performTouchInput
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class SteerWrestlingTest {
    @get:Rule val rule = createAndroidComposeRule<MainActivity>()

    @Test
    fun steerRunStoresTheBestTimeAndCountsTheRun() {
        rule.mainClock.autoAdvance = false
        rule.tap("Steer Wrestling")
        rule.runUntilShown("TAP when the marker")
        rule.onRoot().performTouchInput { click(center) }
        rule.runUntilShown("ALTERNATE-TAP")
        var taps = 0
        while (rule.onAllNodesWithText("STEER DOWN!").fetchSemanticsNodes().isEmpty()) {
            check(taps++ < 60) { "the steer did not go down" }
            // taps was already incremented in the check, so odd counts, starting with the first
            // tap, hit three quarters across, and even counts hit a quarter across.
            rule.onRoot().performTouchInput { click(Offset(width * if (taps % 2 == 0) 0.25f else 0.75f, centerY)) }
            rule.waitForIdle()
            rule.mainClock.advanceTimeByFrame()
        }
        // "STEER DOWN!" is the run's own banner; this waits for the result screen's "Steer down!"
        // title, matched case-sensitively.
        rule.runUntilShown("Steer down!")
        val store = Storage(rule.activity)
        assertTrue(store.bestDogCs > 0)
        rule.onNodeWithText("%.2f s".format(store.bestDogCs / 100f)).assertExists()
        rule.onNodeWithText("NEW BEST!").assertExists()
        assertEquals(1, store.dogRuns)
    }
}
