/*
 * Bundles the mutable state of one dogging run: its phase, timers, sweep values and its own Shake
 * and ParticleSystem. A new one starts in COUNT with countT at 3.2.
 */
package com.lordavan.rodeorush

internal class DogSim {
    var phase = DPhase.COUNT
    var time = 0f; var run = 0f; var countT = 3.2f
    var progress = 0f
    var down = 0f
    var penalty = 0f

    var endT = 0f; var catchQuality = 0f; var horseLean = 0f
    var leapT = 0f; var cleanCatch = false

    var sweep = 0.5f; var sweepDir = 1f; var sweepSpeed = 1.35f
    var lastSide = 0

    val shake = Shake()
    val dust = ParticleSystem()
}
