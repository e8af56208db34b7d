package com.lordavan.rodeorush

/** Outcome of a ride. */
data class RideResult(
    val qualified: Boolean,
    val seconds: Float,
    val riderScore: Int,
    val bullScore: Int,
    val total: Int,
    val careerAwarded: Int,
    val newBest: Boolean,
)
