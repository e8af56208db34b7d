/*
 * Keeps a bounded list of Particle objects. dust and spark add particles with randomized motion
 * until the cap is reached. update advances every particle by a time step and removes expired
 * ones. draw paints each particle as a circle whose alpha fades with its remaining life. update
 * and draw share the same items list, so draw shows whatever the last update left.
 */
package com.lordavan.rodeorush

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.DrawScope
import kotlin.math.cos
import kotlin.math.sin
import kotlin.random.Random

/**
 * A capped particle pool rendered with [DrawScope].
 */
class ParticleSystem(private val max: Int = 220) {
    val items = ArrayList<Particle>(max)

    fun clear() { items.clear() }

    /** Spawn soft dust puffs. */
    fun dust(x: Float, y: Float, amount: Int, spread: Float, up: Float, base: Color) {
        // Once the pool holds max particles, return exits dust entirely, so the rest of amount is
        // dropped, not queued.
        repeat(amount) {
            if (items.size >= max) return
            val lift = Random.nextFloat()
            // Alpha lands between 0.55 and 0.9.
            val tint = base.copy(alpha = Random.nextFloat() * 0.35f + 0.55f)
            // Initial vy runs from -0.4*up to -1.3*up, so puffs rise first. Gravity of 240 to 360
            // per second squared then pulls them back down.
            items.add(
                Particle(
                    x = x + (Random.nextFloat() - 0.5f) * spread * 0.4f,
                    y = y + (Random.nextFloat() - 0.5f) * spread * 0.2f,
                    vx = (Random.nextFloat() - 0.5f) * spread,
                    vy = -up * (lift * 0.9f + 0.4f),
                    life = 1f, maxLife = Random.nextFloat() * 0.7f + 0.5f,
                    size = 6f + Random.nextFloat() * 10f,
                    grow = 14f + Random.nextFloat() * 22f,
                    color = tint,
                    gravity = 240f + Random.nextFloat() * 120f,
                )
            )
        }
    }

    /** Radial sparks. */
    fun spark(x: Float, y: Float, amount: Int, color: Color) {
        repeat(amount) {
            if (items.size >= max) return
            // The angle spans a full circle in radians and speed runs from 120 to 380, so sparks
            // fly out in all directions. A negative grow shrinks them.
            val ang = Random.nextFloat() * 6.2832f
            val sp = 120f + Random.nextFloat() * 260f
            val life = 0.4f + Random.nextFloat() * 0.5f
            items.add(
                Particle(
                    x = x, y = y,
                    vx = cos(ang) * sp, vy = sin(ang) * sp,
                    life = 1f, maxLife = life,
                    size = 4f + Random.nextFloat() * 6f,
                    grow = -4f,
                    color = color, gravity = 60f,
                )
            )
        }
    }

    fun update(dt: Float) {
        var i = 0
        while (i < items.size) {
            val p = items[i]
            // life starts at 1 and falls by dt/maxLife, so it reaches 0 after maxLife seconds.
            // With maxLife 0.5 and dt 0.016 it drops 0.032 per step, about 31 steps.
            p.life -= dt / p.maxLife
            if (p.life <= 0f) {
                // O(1) swap-remove to avoid shifting.
                items[i] = items[items.size - 1]
                // i is not advanced here, so the particle just moved into slot i is checked in
                // this same pass. List order is not kept.
                items.removeAt(items.size - 1)
            } else {
                p.vy += p.gravity * dt
                p.x += p.vx * dt; p.y += p.vy * dt
                p.size += p.grow * dt
                i++
            }
        }
    }

    /**
     * Member extension on DrawScope, so it needs a DrawScope receiver with this system in scope.
     */
    fun DrawScope.draw() {
        for (p in items) {
            // Remaining life scales the color's own alpha. The radius floor of 0.5 keeps shrinking
            // sparks drawable.
            val a = p.life.coerceIn(0f, 1f)
            drawCircle(
                color = p.color.copy(alpha = p.color.alpha * a),
                radius = p.size.coerceAtLeast(0.5f),
                center = Offset(p.x, p.y),
            )
        }
    }
}
