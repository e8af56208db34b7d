package com.lordavan.rodeorush

/** Small math helpers for animation. */

fun Float.clamp(min: Float, max: Float): Float = if (this < min) min else if (this > max) max else this
/**
 * t is not clamped, so values outside 0-1 extrapolate past a or b.
 */
fun lerp(a: Float, b: Float, t: Float): Float = a + (b - a) * t
