/*
 * Mutable particle state that ParticleSystem advances each step; life runs from 1 down to 0.
 */
package com.lordavan.rodeorush

import androidx.compose.ui.graphics.Color

class Particle(
    var x: Float, var y: Float, var vx: Float, var vy: Float,
    var life: Float, val maxLife: Float, var size: Float, val grow: Float,
    val color: Color, val gravity: Float,
)
