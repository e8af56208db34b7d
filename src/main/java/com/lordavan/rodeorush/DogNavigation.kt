/*
 * Action that, when invoked, sets the shared screen state to DOG.
 */
package com.lordavan.rodeorush

import androidx.compose.runtime.MutableState

internal class DogNavigation(private val screen: MutableState<Screen>) : () -> Unit {
    override fun invoke() {
        screen.value = Screen.DOG
    }
}
