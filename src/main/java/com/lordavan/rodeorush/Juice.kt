package com.lordavan.rodeorush

/** Small math helpers for animation. */

fun clamp(v: Float, min: Float, max: Float): Float = if (v < min) min else if (v > max) max else v
/**
 * t is not clamped, so values outside 0-1 extrapolate past a or b.
 */
fun lerp(a: Float, b: Float, t: Float): Float = a + (b - a) * t
