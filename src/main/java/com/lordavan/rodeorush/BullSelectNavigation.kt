/*
 * Action that, when invoked, sets the shared screen state to BULL_SELECT.
 */
package com.lordavan.rodeorush

import androidx.compose.runtime.MutableState

internal class BullSelectNavigation(private val screen: MutableState<Screen>) : () -> Unit {
    override fun invoke() {
        screen.value = Screen.BULL_SELECT
    }
}
