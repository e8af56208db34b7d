/*
 * Maps game events to short vibrations and tones. Each public method picks a vibration length or
 * pattern and, except tap, a tone. The private helpers check the Storage toggles soundOn and
 * hapticsOn before using the hardware. Both device handles are built once, and if building either
 * throws it stays null, so that output does nothing from then on. Every platform call sits in a
 * try/catch, and the API level decides between the effect-based vibrator calls and the older
 * deprecated ones.
 */
package com.lordavan.rodeorush

import android.content.Context
import android.media.AudioManager
import android.media.ToneGenerator
import android.os.Build
import android.os.VibrationEffect
import android.os.Vibrator
import android.os.VibratorManager

/**
 * Sound + haptics. Respects the in-app sound/haptics toggles
 * stored in [Storage]. Every call is safe to make anywhere, anytime.
 */
class Feedback(ctx: Context, private val store: Storage) {

    /**
     * On API 31 and up the vibrator comes from VibratorManager, and older versions use the
     * deprecated direct service. Any exception, including a failed cast, yields null.
     */
    private val vibrator: Vibrator? = try {
        if (Build.VERSION.SDK_INT >= 31) {
            val vm = ctx.getSystemService(Context.VIBRATOR_MANAGER_SERVICE) as VibratorManager
            vm.defaultVibrator
        } else {
            @Suppress("DEPRECATION")
            ctx.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
        }
    } catch (e: Exception) { null }

    /**
     * Tone player on the music stream at volume 70 on a 0 to 100 scale; if construction fails it
     * is null.
     */
    private val tone: ToneGenerator? = try {
        ToneGenerator(AudioManager.STREAM_MUSIC, 70)
    } catch (e: Exception) { null }

    // --- Sounds (built-in tones; zero asset files) -------------------------

    fun tap()            { vibrate(10); }
    /**
     * Vibration length scales with power clamped to 0..2: power 0 gives 18 ms, power 1 gives 44
     * ms, and power 2 or above gives 70 ms.
     */
    fun buck(power: Float) { vibrate((18 + power.coerceIn(0f, 2f) * 26).toLong()); beep(ToneGenerator.TONE_PROP_BEEP, 30) }
    fun grab()           { vibrate(22); beep(ToneGenerator.TONE_PROP_ACK, 60) }
    fun impact()         { vibrate(70); beep(73, 120) }
    /**
     * Patterns alternate wait and buzz times in ms, starting with a wait of 0, so this buzzes 120,
     * pauses 60 and buzzes 90. The repeat index -1 plays the pattern once.
     */
    fun thrown()         { vibratePattern(longArrayOf(0, 120, 60, 90)); beep(97, 220) }
    fun success()        { vibratePattern(longArrayOf(0, 40, 50, 40, 50, 120)); beep(93, 180) }
    fun tick()           { vibrate(8); beep(ToneGenerator.TONE_PROP_BEEP, 20) }
    fun go()             { vibrate(60); beep(53, 160) }

    private fun beep(type: Int, ms: Int) {
        // The toggle is read on every call, so a settings change applies from the next sound.
        if (!store.soundOn) return
        try { tone?.startTone(type, ms) } catch (e: Exception) {}
    }

    private fun vibrate(ms: Long) {
        if (!store.hapticsOn) return
        val v = vibrator ?: return
        try {
            if (Build.VERSION.SDK_INT >= 26)
                v.vibrate(VibrationEffect.createOneShot(ms, VibrationEffect.DEFAULT_AMPLITUDE))
            else @Suppress("DEPRECATION") v.vibrate(ms)
        } catch (e: Exception) {}
    }

    private fun vibratePattern(pattern: LongArray) {
        if (!store.hapticsOn) return
        val v = vibrator ?: return
        try {
            if (Build.VERSION.SDK_INT >= 26)
                v.vibrate(VibrationEffect.createWaveform(pattern, -1))
            else @Suppress("DEPRECATION") v.vibrate(pattern, -1)
        } catch (e: Exception) {}
    }
}
