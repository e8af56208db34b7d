/*
 * Gives Material components that keep their default colours the same Brand palette that the
 * screens set by hand.
 */
package com.lordavan.rodeorush

import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.darkColorScheme
import androidx.compose.runtime.Composable

/** Material 3 in the night-on-the-arena palette of [Brand]. */
@Composable
fun RodeoTheme(content: @Composable () -> Unit) {
    // onPrimary is Brand.bg, the same pairing MenuButton sets itself; slots not named here keep
    // darkColorScheme's defaults.
    MaterialTheme(
        colorScheme = darkColorScheme(
            primary = Brand.accent, onPrimary = Brand.bg,
            secondary = Brand.accentRust, onSecondary = Brand.text,
            background = Brand.bg, onBackground = Brand.text,
            surface = Brand.surface, onSurface = Brand.text,
            surfaceVariant = Brand.surfaceSoft, onSurfaceVariant = Brand.textMuted,
            outline = Brand.hairline, error = Brand.danger,
        ),
        content = content,
    )
}
