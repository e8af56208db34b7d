package com.lordavan.rodeorush

import androidx.compose.ui.input.pointer.AwaitPointerEventScope

/** Splits pressed pointers into left and right halves of the area, updates the
 * hold flags on the sim and gives tap feedback when a side is newly pressed. */
 suspend fun AwaitPointerEventScope.trackTaps(sim: RideSim, feedback: Feedback) {
    while (true) {
        val e = awaitPointerEvent()
        var l = false; var r = false
        // A pointer exactly on the midline counts as right.
        for (c in e.changes) { if (c.pressed) { if (c.position.x < size.width / 2f) l = true else r = true } }
        // Feedback fires only when a side goes from released to pressed, and several fingers on
        // one side count once.
        if ((l && !sim.holdL) || (r && !sim.holdR)) feedback.tap()
        sim.holdL = l; sim.holdR = r
    }
}
