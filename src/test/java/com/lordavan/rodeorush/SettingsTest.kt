/*
 * Turns sound off through the settings screen, checks the stored values, then reopens the screen
 * to see the saved state shown.
 */
package com.lordavan.rodeorush

import androidx.compose.ui.test.assertIsOff
import androidx.compose.ui.test.assertIsOn
import androidx.compose.ui.test.junit4.v2.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class SettingsTest {
    @get:Rule val rule = createAndroidComposeRule<MainActivity>()

    @Test
    fun soundSwitchIsSavedAndShownAgain() {
        rule.tap("Settings")
        rule.tap("Sound")
        // A new Storage on the same activity reads what the switch wrote, so the change reached
        // storage, not only screen state; haptics stays on.
        val store = Storage(rule.activity)
        assertFalse(store.soundOn)
        assertTrue(store.hapticsOn)
        rule.tap(rule.onNodeWithContentDescription("Back"))
        rule.tap("Settings")
        rule.onNodeWithText("Sound").assertIsOff()
        rule.onNodeWithText("Haptics").assertIsOn()
    }
}
