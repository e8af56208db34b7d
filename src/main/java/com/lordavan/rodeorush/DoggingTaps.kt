package com.lordavan.rodeorush

import androidx.compose.ui.input.pointer.AwaitPointerEventScope

/** Reports each new press, with whether it landed on the left half of the area. */
internal suspend fun AwaitPointerEventScope.doggingTaps(
    onTap: (left: Boolean) -> Unit
) {
    while (true) {
        val change = awaitPointerEvent().changes
            .firstOrNull { it.pressed && !it.previousPressed } ?: continue
        // A press exactly at the midpoint counts as right, since the test is strictly less than.
        onTap(change.position.x < size.width / 2f)
    }
}
