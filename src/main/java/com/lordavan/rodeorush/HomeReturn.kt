/*
 * Action that, when invoked, also sets the shared screen state to HOME.
 */
package com.lordavan.rodeorush

import androidx.compose.runtime.MutableState

internal class HomeReturn(private val screen: MutableState<Screen>) : () -> Unit {
    override fun invoke() {
        screen.value = Screen.HOME
    }
}
