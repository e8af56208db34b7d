/*
 * Mutable state of one ride on the given bull: phase and timers, rider lean and body angle, hold
 * flags, fly position, velocity and spin, shake and dust.
 */
package com.lordavan.rodeorush

class RideSim(val bull: Bull) {
    var time = 0f
    var phase = RPhase.COUNT
    var countT = 3.2f
    val target = 8.0f
    var leanVel = 0f
    var bodyAngle = 0f
    /**
     * Written by trackTaps: true while any pointer presses that half of the area.
     */
    var holdL = false
    var holdR = false
    var buckDir = 1f
    var legPhase = 0f
    var buckEnergy = 0f
    var nextBuck = 1.1f
    var flyX = 0f; var flyY = 0f
    var flyVX = 0f; var flyVY = 0f; var flySpin = 0f
    var seatBobY = 0f
    var ramp = 0f
    var lean = 0f
    var styleTime = 0f
    var spurTaps = 0
    var endT = 0f
    val shake = Shake()
    val dust = ParticleSystem()
}
