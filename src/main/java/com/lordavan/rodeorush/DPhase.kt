/*
 * Names the five phases a DogSim can be in. A new one starts in COUNT.
 */
package com.lordavan.rodeorush

internal enum class DPhase { COUNT, CHASE, LEAP, WRESTLE, DOWN }
