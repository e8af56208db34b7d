/*
 * Singleton action whose invoke does nothing, usable wherever a () -> Unit is needed.
 */
package com.lordavan.rodeorush

internal object NoOpAction : () -> Unit {
    override fun invoke() {
    }
}
