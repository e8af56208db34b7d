/*
 * Defines the fixed roster of five bulls, ordered easiest to hardest, and works out how many are
 * unlocked from a career score.
 */
package com.lordavan.rodeorush

import androidx.compose.ui.graphics.Color

/**
 * unlocked counts each bull whose unlockPoints the career reaches, and since unlockPoints rise
 * along the list the count is a prefix length. For example, career 250 passes 0, 80 and 200,
 * giving 3. A negative career passes none, and coerceAtLeast(1) still returns 1.
 */
object Bulls {

    /** Ordered easiest -> hardest. */
    val all = listOf(
        Bull("Clover", 1,
            Color(0xFF7C5A44), Color(0xFF553A2B),
            buckPower = 0.85f, interval = 1.45f, chaos = 0.14f,
            bullScore = 18, unlockPoints = 0),

        Bull("Bandit", 2,
            Color(0xFF5E4636), Color(0xFF3E2E23),
            buckPower = 1.10f, interval = 1.15f, chaos = 0.26f,
            bullScore = 26, unlockPoints = 80),

        Bull("Twister", 3,
            Color(0xFF4A3A46), Color(0xFF2F2530),
            buckPower = 1.38f, interval = 0.96f, chaos = 0.42f,
            bullScore = 34, unlockPoints = 200),

        Bull("Diablo", 4,
            Color(0xFF3A2024), Color(0xFF241316),
            buckPower = 1.64f, interval = 0.80f, chaos = 0.58f,
            bullScore = 42, unlockPoints = 380),

        Bull("Widowmaker", 5,
            Color(0xFF231A1F), Color(0xFF130D10),
            buckPower = 1.98f, interval = 0.64f, chaos = 0.76f,
            bullScore = 50, unlockPoints = 620),
    )

    /** Number of bulls unlocked at this career score (always at least one). */
    fun unlocked(career: Int): Int = all.count { career >= it.unlockPoints }.coerceAtLeast(1)
}
