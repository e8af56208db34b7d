/*
 * Rides the first bull from home until the rider is thrown, then checks both ad paths of the
 * result screen: the rewarded bonus and the interstitial on the way out. The ad classes used here
 * load and close at once, so the reward lands within the tap and the dismissal runs the next
 * navigation immediately.
 */
package com.lordavan.rodeorush

import androidx.compose.ui.test.assertCountEquals
import androidx.compose.ui.test.junit4.v2.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class AdsTest {
    @get:Rule val rule = createAndroidComposeRule<MainActivity>()
    /**
     * lazy, so Storage is built only after the rule has launched the activity.
     */
    private val store by lazy { Storage(rule.activity) }

    @Before fun rideToTheResult() {
        rule.mainClock.autoAdvance = false
        rule.tap("Bull Riding")
        rule.tap("Clover")
        rule.runUntilShown("Thrown!")
    }

    @Test
    fun rewardedAdAddsTheCareerBonusOnce() {
        // The career after one ride is taken as that ride's award, which holds only if the career
        // started at zero.
        val awarded = store.careerPoints
        // The doubled career may equal another number on the screen, so its count is compared.
        fun doubledShown() = rule.onAllNodesWithText("${2 * awarded}").fetchSemanticsNodes().size
        val before = doubledShown()
        rule.tap("Watch an ad: +$awarded career points")
        assertEquals(2 * awarded, store.careerPoints)
        assertEquals(before + 1, doubledShown())
        rule.onAllNodesWithText("Watch an ad", substring = true).assertCountEquals(0)
    }

    @Test
    fun leavingTheResultPassesTheInterstitialToTheChosenScreen() {
        rule.tap("Ride again")
        rule.runUntilShown("LEAN LEFT")
        rule.onNodeWithText("Clover").assertExists()
    }
}
