/*
 * Action that, when invoked, sets the shared screen state to RIDE.
 */
package com.lordavan.rodeorush

import androidx.compose.runtime.MutableState

internal class RideNavigation(private val screen: MutableState<Screen>) : () -> Unit {
    override fun invoke() {
        screen.value = Screen.RIDE
    }
}
