package com.lordavan.rodeorush

import androidx.compose.ui.graphics.Color

/** A bull: its look and how it bucks. */
data class Bull(
    val name: String,
    val rating: Int,          // 1..5, also shown as stars
    val hide: Color,
    val hideDark: Color,

    val buckPower: Float,
    val interval: Float,
    val chaos: Float,
    val bullScore: Int,
    val unlockPoints: Int
) {
    /**
     * Rating must stay within 0..5, or repeat gets a negative count and throws; rating 3 gives
     * "★★★☆☆".
     */
    val starText: String get() = "★".repeat(rating) + "☆".repeat(5 - rating)
}
