/*
 * Ride phase values COUNT, RIDE, THROWN and QUALIFIED, as a plain enum.
 */
package com.lordavan.rodeorush

enum class RPhase { COUNT, RIDE, THROWN, QUALIFIED }
