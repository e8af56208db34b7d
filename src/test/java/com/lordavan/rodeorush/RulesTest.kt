/*
 * Checks the game rules without any screen: unlock thresholds, best-score bookkeeping and Feedback
 * obeying the settings, using the Robolectric Vibrator and ToneGenerator shadows to see what was
 * played.
 */
package com.lordavan.rodeorush

import android.content.Context
import android.os.Vibrator
import android.os.VibratorManager
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToneGenerator

@RunWith(RobolectricTestRunner::class)
class RulesTest {
    private val ctx: Context = ApplicationProvider.getApplicationContext()
    private val store = Storage(ctx)

    @Test
    fun careerPointsUnlockBullsAtTheirPoints() {
        // Both sides of each step are tested: 79 still gives 1 bull and 80 gives 2, 199 gives 2
        // and 200 gives 3, and a negative total still opens the first bull.
        assertEquals(listOf(1, 1, 2, 2, 3, 4, 5), listOf(-5, 79, 80, 199, 200, 380, 620).map(Bulls::unlocked))
        store.careerPoints = 379
        assertEquals(3, store.unlockedBulls)
    }

    @Test
    fun bestsKeepOnlyImprovements() {
        store.recordRide(2, 70); store.recordRide(2, 60)
        assertEquals(70, store.bestRide(2))
        assertEquals(70, store.bestRideOverall)
        // 0 is not kept as a best: after it, 1500, 1700 and 1200 leave the lowest, 1200.
        store.recordDog(0); store.recordDog(1500); store.recordDog(1700); store.recordDog(1200)
        assertEquals(1200, store.bestDogCs)
    }

    @Test
    fun feedbackObeysTheSwitchesOnItsNextCall() {
        val feedback = Feedback(ctx, store)
        val vibrator: Vibrator = (ctx.getSystemService(Context.VIBRATOR_MANAGER_SERVICE) as VibratorManager).defaultVibrator
        store.soundOn = false; store.hapticsOn = false
        feedback.tick()
        assertFalse(shadowOf(vibrator).isVibrating)
        assertTrue(ShadowToneGenerator.getPlayedTones().isEmpty())
        // Turned on after Feedback was built, so the tone and the vibration prove that it reads
        // the store on each call.
        store.soundOn = true; store.hapticsOn = true
        feedback.tick()
        assertTrue(shadowOf(vibrator).isVibrating)
        assertEquals(1, ShadowToneGenerator.getPlayedTones().size)
    }
}
