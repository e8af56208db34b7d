/*
 * Holds a finished run's timeCs, whether the catch was clean, and whether it set a new best.
 */
package com.lordavan.rodeorush

data class DogResult(val timeCs: Int, val cleanCatch: Boolean, val newBest: Boolean)
