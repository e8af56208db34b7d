/*
 * Holds the game's display name and its fixed Compose colors, one group for the arena scene and
 * interface and one for the bull, horse and rider sprites. Every value is a 0xAARRGGBB long with
 * full alpha.
 */
package com.lordavan.rodeorush

import androidx.compose.ui.graphics.Color

/**
 * A singleton, so every reader gets the same Color instances.
 */
object Brand {
    /**
     * A compile-time constant, so it is inlined where read.
     */
    const val name = "Rodeo Rush"

    // ── Night-on-the-arena palette ────────────────────────────────────────
    val bg          = Color(0xFF241019)   // deep dirt night
    val bgSoft      = Color(0xFF3A1526)
    val surface     = Color(0xFF34202A)
    val surfaceSoft = Color(0xFF452A33)
    val skyTop      = Color(0xFF2E1430)   // dusk sky
    val skyMid      = Color(0xFF7A2B3A)
    val skyLow      = Color(0xFFC24A2B)
    val skyGlow     = Color(0xFFE8A04B)   // sundown glow
    val dirtTop     = Color(0xFF7A5230)
    val dirtLow     = Color(0xFF4A2F18)
    val dirtSand    = Color(0xFFB07B45)
    val accent      = Color(0xFFE0A53C)   // gold
    val accentRust  = Color(0xFFD6582E)
    val accentRed   = Color(0xFFC0392B)   // rodeo red
    val good        = Color(0xFF5BBF6A)
    /**
     * Same value as skyGlow but declared separately, so changing one leaves the other as it was.
     */
    val warn        = Color(0xFFE8A04B)
    val danger      = Color(0xFFE2502E)
    val text        = Color(0xFFF7EBDC)
    val textMuted   = Color(0xFFC9A98E)
    val hairline    = Color(0xFF5A3A44)

    // ── Sprite palette (bull / horse / rider) ─────────────────────────────
    val bullDark    = Color(0xFF2C2024)
    /**
     * These sprite colors are separate from the hide and hideDark each Bull carries.
     */
    val bullMid     = Color(0xFF433138)
    val bullHorn    = Color(0xFFF1E2C7)
    val steerHide   = Color(0xFF8A5A38)
    val steerHideDk = Color(0xFF5E3A22)
    val horseHide   = Color(0xFF6B4A2E)
    val denim       = Color(0xFF3E5C7E)
    val denimDk     = Color(0xFF2C4159)
    val hatTan      = Color(0xFFCBA15E)
    val shirtRed    = Color(0xFFB8413A)
}
