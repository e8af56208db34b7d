/*
 * Plays bull rides through the real screens on a hand-stepped frame clock, reading Storage
 * directly to check what the screens stored.
 */
package com.lordavan.rodeorush

import androidx.compose.ui.test.junit4.v2.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
class BullRidingTest {
    @get:Rule val rule = createAndroidComposeRule<MainActivity>()
    private val store by lazy { Storage(rule.activity) }

    @Before fun manualClock() { rule.mainClock.autoAdvance = false }

    @Test
    fun unheldRideThrowsTheRiderAndPaysCareer() {
        rule.tap("Bull Riding")
        rule.tap("Clover")
        rule.runUntilShown("Thrown!")
        val career = store.careerPoints
        // From a fresh store this one award is the whole career, so the "+N" row must match the
        // stored total.
        rule.onNodeWithText("+$career").assertExists()
        rule.onNodeWithText("Rider score").assertExists()
        assertEquals(0, store.qualifiedRides)
    }

    @Test
    fun lockedBullIsChosenOnlyOnceItsPointsAreReached() {
        rule.tap("Bull Riding")
        rule.tap("Bandit")
        rule.onNodeWithText("Locked: unlocks at 80 career points").assertExists()
        // Bandit, the second bull, needs 80 points; tapping it while it is locked leaves the
        // selection on the first bull.
        assertEquals(0, store.selectedBull)
        store.careerPoints = 80
        // Leaving and then reopening the select screen makes it read the career written above.
        rule.tap(rule.onNodeWithContentDescription("Back"))
        rule.tap("Bull Riding")
        rule.tap("Bandit")
        assertEquals(1, store.selectedBull)
        rule.runUntilShown("LEAN LEFT")
        rule.onNodeWithText("Bandit").assertExists()
    }

    @Test
    @Config(qualifiers = "+de")
    fun rideClockKeepsItsDecimalPointInACommaLocale() {
        rule.tap("Bull Riding")
        rule.tap("Clover")
        // "+de" gives a German locale, where the decimal separator is a comma; waiting for any 7
        // and then requiring "7." fails if the clock formats with the comma.
        rule.runUntilShown("7")
        rule.onNodeWithText("7.", substring = true).assertExists()
    }
}
