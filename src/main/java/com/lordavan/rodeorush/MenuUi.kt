/*
 * Supplies the frame, cards, rows and buttons that the menu and result screens are built from,
 * coloured from Brand and spaced with Space. A screen calls MenuScreen once and fills its
 * ColumnScope content with cards and buttons, so every child stacks under the title with the same
 * gap. The ripple-free click is also used by the round back arrow here.
 */
package com.lordavan.rodeorush

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/** A click with no ripple, for the round icon buttons drawn over the games. */
fun Modifier.clickableNoRipple(onClick: () -> Unit): Modifier =
    clickable(interactionSource = null, indication = null, onClick = onClick)

/** The frame of the menu screens: a title, an optional back arrow and scrolling content. */
@Composable
internal fun MenuScreen(title: String, onBack: (() -> Unit)?, content: @Composable ColumnScope.() -> Unit) {
    // The gradient is applied before the scroll, so it fills the screen and stays put while the
    // content moves; the padding comes after the scroll, so it scrolls with the content.
    Column(
        Modifier.fillMaxSize()
            .background(Brush.verticalGradient(listOf(Brand.bgSoft, Brand.bg)))
            .verticalScroll(rememberScrollState())
            .padding(Space.xl),
        verticalArrangement = Arrangement.spacedBy(Space.md),
    ) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            // With onBack null, as on the home and result screens, neither the arrow nor its
            // spacer is composed, so the title starts at the left edge.
            if (onBack != null) {
                // The click comes before the padding, so the whole 10 dp box around the icon is
                // tappable; its "Back" description is how the tests find this arrow.
                Box(
                    Modifier.clip(RoundedCornerShape(14.dp)).background(Brand.surface)
                        .clickableNoRipple(onBack).padding(10.dp)
                ) { Icon(Icons.AutoMirrored.Filled.ArrowBack, "Back", tint = Brand.text) }
                Spacer(Modifier.width(Space.md))
            }
            Text(title, color = Brand.accent, fontWeight = FontWeight.Black, fontSize = 30.sp)
        }
        content()
    }
}

@Composable
internal fun MenuButton(label: String, onClick: () -> Unit) {
    Button(
        onClick, Modifier.fillMaxWidth(), shape = RoundedCornerShape(14.dp),
        colors = ButtonDefaults.buttonColors(containerColor = Brand.accent, contentColor = Brand.bg),
    ) { Text(label, fontWeight = FontWeight.Black, fontSize = 16.sp, modifier = Modifier.padding(Space.xs)) }
}

/** A rounded card on the hairline border; [onClick] makes the whole card a button. */
@Composable
internal fun MenuCard(onClick: (() -> Unit)? = null, content: @Composable ColumnScope.() -> Unit) {
    val shape = RoundedCornerShape(16.dp)
    var m = Modifier.fillMaxWidth().clip(shape).background(Brand.surface).border(1.dp, Brand.hairline, shape)
    // Only a non-null onClick adds clickable, so a plain card neither reacts to taps nor gets
    // click semantics; because the click is placed before the padding, it covers the whole card.
    if (onClick != null) m = m.clickable(onClick = onClick)
    Column(m.padding(Space.lg), verticalArrangement = Arrangement.spacedBy(Space.xs), content = content)
}

@Composable
internal fun StatRow(label: String, value: String) {
    Row(Modifier.fillMaxWidth()) {
        // weight(1f) gives the label all the width the value leaves, so the values line up at the
        // right edge whatever their length.
        Text(label, color = Brand.textMuted, fontSize = 14.sp, modifier = Modifier.weight(1f))
        Text(value, color = Brand.text, fontWeight = FontWeight.Bold, fontSize = 14.sp)
    }
}
