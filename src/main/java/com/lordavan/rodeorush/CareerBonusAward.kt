/*
 * Action that passes the bonus fixed at construction to store.addCareer on every invoke.
 */
package com.lordavan.rodeorush

internal class CareerBonusAward(private val store: Storage, private val bonus: Int) : () -> Unit {
    override fun invoke() {
        store.addCareer(bonus)
    }
}
