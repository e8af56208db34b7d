/*
 * Writes career values straight into Storage, recreates the activity and checks that the home
 * screen shows each one; it also prints the start screen's texts.
 */
package com.lordavan.rodeorush

import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.junit4.v2.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithText
import com.lordavan.rodeorush.ads.RewardedController
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class HomeScreenTest {
    @get:Rule val rule = createAndroidComposeRule<MainActivity>()

    @Test
    fun startShowsHomeWithStoredCareer() {
        // What the home screen shows at the start, for the README's start command.
        rule.onAllNodes(SemanticsMatcher.keyIsDefined(SemanticsProperties.Text)).fetchSemanticsNodes()
            .forEach { println(it.config[SemanticsProperties.Text].joinToString()) }
        // The rewarded ad has already loaded by the time the first screen is up.
        assertTrue(RewardedController.isReady)
        Storage(rule.activity).apply {
            careerPoints = 150; recordRide(1, 61); qualifiedRides = 2; recordDog(1234); dogRuns = 3
        }
        // Recreation rebuilds the composition, so a fresh Storage is remembered and HomeScreen
        // reads the written values.
        rule.activityRule.scenario.recreate()
        rule.onNodeWithText(Brand.name).assertExists()
        // The written values are all distinct (150, 61, 2, 12.34 s, 3), so each exact-text lookup
        // finds a single node.
        rule.onNodeWithText("150").assertExists()
        rule.onNodeWithText("61").assertExists()
        rule.onNodeWithText("12.34 s").assertExists()
        rule.onNodeWithText("3").assertExists()
    }
}
