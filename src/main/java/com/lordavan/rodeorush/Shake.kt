/*
 * add raises trauma, capped at 1. update decays it by 1.6 per unit of dt and floors it at 0.
 * offset turns trauma into a sine wobble.
 */
package com.lordavan.rodeorush

import androidx.compose.ui.geometry.Offset
import kotlin.math.sin

class Shake {
    private var t = 0f
    var trauma = 0f
        private set
    fun add(amount: Float) { trauma = (trauma + amount).coerceIn(0f, 1f) }
    fun update(dt: Float) { t += dt; trauma = (trauma - dt * 1.6f).coerceAtLeast(0f) }
    fun offset(amp: Float): Offset {
        if (trauma <= 0f) return Offset.Zero
        // Squaring keeps light trauma subtle: trauma 0.5 gives a quarter of amp.
        val m = trauma * trauma
        return Offset(sin(t * 47f) * amp * m, sin(t * 61f + 1.3f) * amp * m)
    }
}
