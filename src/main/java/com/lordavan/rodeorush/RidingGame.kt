/*
 * Runs one bull ride. A frame-driven loop moves a RideSim through the countdown, ride, thrown and
 * qualified phases. A canvas draws the arena, bull, rider and particles from that state, and a HUD
 * overlay shows the time, the balance meter and the hold hints. Each tick bumps a frame counter
 * that the canvas and HUD read, so drawing follows the simulation. Particle bursts pass from the
 * loop to the canvas through two file-level flags. When the end-phase timer runs out, finishRide
 * scores the ride, stores it and hands a RideResult to the caller, and the loop stops.
 */
package com.lordavan.rodeorush

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.filled.ArrowLeft
import androidx.compose.material.icons.filled.ArrowRight
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import kotlinx.coroutines.android.awaitFrame
import kotlin.math.abs
import kotlin.math.sin
import kotlin.random.Random
import java.util.Locale

// ── Rendering & HUD ───────────────────────────────────────────────────────────

// One-shot particle requests raised by the ride loop and consumed by the canvas
private var pendingDust = false
/**
 * Set when the ride qualifies and cleared once the canvas has spawned the celebration sparks;
 * pendingDust works the same way for each buck.
 */
private var pendingSpark = false

/**
 * Hosts the ride loop, the canvas and the HUD for one bull; onFinished is reached only through
 * finishRide after an end phase completes.
 */
@Composable
fun RidingScreen(
    bull: Bull, store: Storage, feedback: Feedback,
    onExit: () -> Unit, onFinished: (RideResult) -> Unit,
) {
    // Keyed on bull, so a different bull gets a fresh simulation instead of reusing the old one.
    val sim = remember(bull) { RideSim(bull) }
    var frame by remember { mutableIntStateOf(0) }
    var timeLeftTxt by remember { mutableStateOf("8.0") }
    var countTxt by remember { mutableStateOf("3") }
    // Starts at 3 so only a change of the whole-second count triggers an update; e.g. countT 2.99
    // gives c = 2, which differs, so "2" shows and a tick plays.
    var lastCount by remember { mutableIntStateOf(3) }

    // Keyed on bull like sim; the loop exits only by returning from an end phase.
    LaunchedEffect(bull) {
        // awaitFrame yields the frame time in nanoseconds; the first value only seeds the delta.
        var lastFrame = awaitFrame()
        while (true) {
            val now = awaitFrame()
            var dt = (now - lastFrame) / 1_000_000_000f
            lastFrame = now
            // Capping the step at 50 ms keeps a stalled frame from producing one huge physics jump
            // that could throw the rider instantly.
            if (dt > 0.05f) dt = 0.05f

            sim.shake.update(dt)
            sim.dust.update(dt)
            // Leg animation speeds up with buck energy, from 6 up to 6 + 1.2·8 = 15.6 radians per
            // second.
            sim.legPhase += (6f + sim.buckEnergy * 8f) * dt

            when (sim.phase) {
                RPhase.COUNT -> {
                    sim.countT -= dt
                    val c = sim.countT.toInt()
                    // Below 0.4 s the text stays "RIDE!"; whole-second 0 is outside 1..3, so it
                    // never shows as a number.
                    if (c != lastCount && sim.countT > 0.4f) {
                        lastCount = c
                        if (c in 1..3) { countTxt = "$c"; feedback.tick() }
                    }
                    if (sim.countT <= 0.4f) countTxt = "RIDE!"
                    if (sim.countT <= 0f) { sim.phase = RPhase.RIDE; feedback.go() }
                }

                RPhase.RIDE -> {
                    sim.time += dt
                    // ramp grows from 0 to 1 over the ride and scales buck power up and buck gaps
                    // down.
                    sim.ramp = sim.time / sim.target
                    // Locale.ROOT keeps a dot as the decimal mark, which RideHud needs to parse
                    // the value back.
                    timeLeftTxt = "%.1f".format(Locale.ROOT, (sim.target - sim.time).coerceAtLeast(0f))

                    // Buck event?
                    sim.nextBuck -= dt
                    if (sim.nextBuck <= 0f) {
                        // Power is buckPower times a random factor in [0.6, 1.1), raised up to 35%
                        // by the end; e.g. buckPower 1, random 0.5, ramp 1 gives 0.85·1.35 ≈ 1.15.
                        val power = bull.buckPower * (0.6f + Random.nextFloat() * 0.5f) *
                                (1f + sim.ramp * 0.35f)
                        // New direction (sometimes same as before, per chaos)
                        sim.buckDir = if (Random.nextFloat() < bull.chaos * 0.5f) sim.buckDir
                        else if (Random.nextFloat() < 0.5f) -1f else 1f
                        // The kick is power·2.25 in the buck direction; 1.15 adds about 2.58 to
                        // leanVel.
                        sim.leanVel += sim.buckDir * power * 2.25f
                        sim.buckEnergy = (sim.buckEnergy + power * 0.6f).coerceAtMost(1.2f)
                        sim.shake.add(0.18f * power + 0.22f)
                        feedback.buck(power)
                        // The next gap is the interval times a random factor in [0.7, 1.3),
                        // shortened by up to 25% as ramp reaches 1.
                        sim.nextBuck = bull.interval * (0.7f + Random.nextFloat() * 0.6f) *
                                (1f - sim.ramp * 0.25f)
                        pendingDust = true
                    }

                    // Physics: destabilize + player correction
                    var accel = 9f * sin(sim.lean)
                    val corr = 7.2f
                    if (sim.holdL) accel -= corr
                    if (sim.holdR) accel += corr
                    sim.leanVel += accel * dt
                    // Damping of 1.15 per second; with dt capped this removes at most about 6% of
                    // the velocity per step.
                    sim.leanVel -= sim.leanVel * 1.15f * dt
                    sim.lean += sim.leanVel * dt

                    // Energy fades at 2.3 per second, so the 1.2 cap fades out in about half a
                    // second.
                    sim.buckEnergy = (sim.buckEnergy - 2.3f * dt).coerceAtLeast(0f)

                    // Style time only accrues while the lean sits in the 0.3 to 0.66 rad band,
                    // rewarding controlled riding off-centre.
                    if (abs(sim.lean) in 0.3f..0.66f) sim.styleTime += dt

                    sim.bodyAngle = -sim.buckEnergy * 14f * sim.buckDir +
                            sin(sim.legPhase * 0.5f) * 1.5f
                    // The bull rises up to 50.4 units at full energy.
                    sim.seatBobY = -sim.buckEnergy * 42f

                    // The throw check comes first, so a fall on the frame the timer expires still
                    // counts as thrown.
                    when {
                        abs(sim.lean) > 0.98f -> {
                            sim.phase = RPhase.THROWN
                            // Launch speed grows with spin-out speed; e.g. leanVel 3 gives 220 +
                            // 90 = 310 units per second toward the lean side.
                            sim.flyVX = (if (sim.lean > 0) 1f else -1f) * (220f + abs(sim.leanVel) * 30f)
                            sim.flyVY = -360f
                            sim.flySpin = (if (sim.lean > 0) 520f else -520f)
                            sim.shake.add(0.6f)
                            feedback.thrown()
                        }
                        sim.time >= sim.target -> {
                            sim.phase = RPhase.QUALIFIED
                            sim.endT = 0f
                            sim.shake.add(0.5f)
                            feedback.success()
                            pendingSpark = true
                        }
                    }
                }

                RPhase.THROWN -> {
                    sim.endT += dt
                    // Constant downward acceleration of 900 gives the rider a ballistic arc after
                    // the -360 upward launch.
                    sim.flyVY += 900f * dt
                    sim.flyX += sim.flyVX * dt
                    sim.flyY += sim.flyVY * dt
                    sim.bodyAngle += 30f * dt * -sim.buckDir
                    sim.buckEnergy = (sim.buckEnergy - dt).coerceAtLeast(0f)
                    // Returning ends the coroutine, so finishRide runs once per ride.
                    if (sim.endT > 1.4f) { finishRide(sim, store, false, onFinished); return@LaunchedEffect }
                }

                RPhase.QUALIFIED -> {
                    sim.endT += dt
                    sim.bodyAngle = sin(sim.endT * 6f) * 6f
                    if (sim.endT > 1.7f) { finishRide(sim, store, true, onFinished); return@LaunchedEffect }
                }
            }
            // Written after the phase update so the canvas and HUD see this tick's state.
            frame += 1
        }
    }

    Box(
        Modifier
            .fillMaxSize()
            .pointerInput(Unit) {
                // Holding the left or right half of the screen leans that way
                awaitPointerEventScope { trackTaps(sim, feedback) }
            }
    ) {
        Canvas(Modifier.fillMaxSize()) {
            // Reading the frame counter makes the canvas redraw every tick
            @Suppress("UNUSED_VARIABLE") val f = frame
            val w = size.width; val h = size.height
            val ground = h * 0.74f
            val sh = sim.shake.offset(18f)
            drawArena(sim.legPhase * 0.1f, ground)

            // Bull anchor sits at 46% of the width and 150 units above the ground line, moved by
            // bobbing and camera shake.
            val bx = w * 0.46f + sh.x
            val by = ground - 150f + sim.seatBobY + sh.y
            // Drawing scale relative to a 460-unit-wide reference layout.
            val s = w / 460f

            // Bursts are spawned here because their positions depend on the canvas size, which the
            // loop does not know.
            if (pendingDust) {
                pendingDust = false
                sim.dust.dust(bx - 60f * s, ground - 6f, 10, 220f, 180f, Brand.dirtSand)
                sim.dust.dust(bx + 80f * s, ground - 6f, 8, 200f, 150f, Brand.dirtTop)
            }
            if (pendingSpark) {
                pendingSpark = false
                sim.dust.spark(w * 0.5f, h * 0.30f, 60, Brand.accent)
            }

            groundShadow(bx + 6f * s, ground, 230f * s, 0.30f)

            when (sim.phase) {
                RPhase.THROWN -> {
                    drawBull(Offset(bx, by), s, sim.bodyAngle, sim.buckEnergy.coerceAtMost(1f),
                        sim.legPhase, bull)
                    // Rider airborne, tumbling
                    drawRider(Offset(bx + sim.flyX, by + sim.flyY), s,
                        sim.endT * sim.flySpin, sim.legPhase, false)
                }
                else -> {
                    drawBull(Offset(bx, by), s, sim.bodyAngle, sim.buckEnergy.coerceAtMost(1f),
                        sim.legPhase, bull)
                    // The rider tilts 52 units per radian of lean, so the 0.98 throw limit shows
                    // as about 51.
                    val riderLean = sim.lean * 52f
                    drawRider(Offset(bx, by), s, riderLean, sim.legPhase, true)
                }
            }
            // Particles are drawn last so they sit over the bull and the rider.
            with(sim.dust) { draw() }
        }
        // Passing frame makes the HUD recompose every tick along with the canvas.
        RideHud(sim, bull, timeLeftTxt, countTxt, onExit, frame)
    }
}

private fun finishRide(sim: RideSim, store: Storage, qualified: Boolean,
                       onFinished: (RideResult) -> Unit) {
    // Clamped because the final ride step can overshoot the target slightly.
    val time = sim.time.coerceAtMost(sim.target)
    val bullScore = sim.bull.bullScore
    val bullIdx = Bulls.all.indexOf(sim.bull)
    if (qualified) {
        // Full style needs style time equal to half the target; e.g. target 8 and styleTime 2 give
        // 0.5 and a style of 37, within 25 to 50.
        val styleFrac = clamp(sim.styleTime / (sim.target * 0.5f), 0f, 1f)
        val style = (25 + styleFrac * 25).toInt().coerceIn(0, 50)
        val total = style + bullScore
        // The previous best is read before recording so the new-best flag compares against the old
        // value.
        val prevBest = store.bestRide(bullIdx)
        store.recordRide(bullIdx, total)
        store.qualifiedRides += 1
        store.addCareer(total)
        onFinished(RideResult(true, time, style, bullScore, total, total, total > prevBest))
    } else {
        // A thrown ride still earns 4 per second ridden; e.g. 5.5 s gives 22, with no style or
        // total.
        val earnings = (time * 4f).toInt()
        store.addCareer(earnings)
        onFinished(RideResult(false, time, 0, bullScore, 0, earnings, false))
    }
}

@Composable
private fun RideHud(sim: RideSim, bull: Bull, timeLeft: String, count: String,
                    onExit: () -> Unit, frame: Int) {
    Column(Modifier.fillMaxSize().padding(Space.lg)) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            Box(
                Modifier.clip(RoundedCornerShape(14.dp)).background(Brand.surface.copy(alpha = 0.7f))
                    .clickableNoRipple(onClick = { onExit() }).padding(10.dp)
            ) { Icon(Icons.AutoMirrored.Filled.ArrowBack, "Back", tint = Brand.text) }
            Spacer(Modifier.width(Space.md))
            Column {
                Text(bull.name, color = Brand.text, fontWeight = FontWeight.Black, fontSize = 18.sp)
                Text(bull.starText, color = Brand.accent, fontSize = 12.sp)
            }
            Spacer(Modifier.weight(1f))
            Column(horizontalAlignment = Alignment.End) {
                Text("TIME", color = Brand.textMuted, fontSize = 10.sp, fontWeight = FontWeight.Bold)
                // The text parsed back turns red under 3 seconds; an unparsable value falls back
                // to 9 and stays in accent.
                Text(timeLeft, color = if ((timeLeft.toFloatOrNull() ?: 9f) < 3f) Brand.danger else Brand.accent,
                    fontWeight = FontWeight.Black, fontSize = 34.sp)
            }
        }
        Spacer(Modifier.height(Space.md))
        BalanceMeter(sim.lean)
        Spacer(Modifier.weight(1f))
        // The big count is shown only during the countdown; the spacer keeps it vertically
        // centred.
        if (sim.phase == RPhase.COUNT) {
            Box(Modifier.fillMaxWidth(), contentAlignment = Alignment.Center) {
                Text(count, color = Brand.text, fontWeight = FontWeight.Black, fontSize = 88.sp)
            }
            Spacer(Modifier.weight(1f))
        }
        if (sim.phase == RPhase.RIDE) {
            Row(Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.Top) {
                HoldHint(Icons.Filled.ArrowLeft, "LEAN LEFT", sim.holdL)
                HoldHint(Icons.Filled.ArrowRight, "LEAN RIGHT", sim.holdR)
            }
        }
    }
}

@Composable
private fun BalanceMeter(lean: Float) {
    // Normalised so ±1 marks the throw threshold.
    val v = clamp(lean / 0.98f, -1f, 1f)
    Box(
        Modifier.fillMaxWidth().height(14.dp).clip(RoundedCornerShape(7.dp)).background(Brand.surface)
    ) {
        Canvas(Modifier.fillMaxSize()) {
            val w = size.width; val h = size.height
            // The green band covers the middle 36% of the meter.
            drawRect(Brand.good.copy(alpha = 0.25f), topLeft = Offset(w * 0.32f, 0f),
                size = Size(w * 0.36f, h))
            // The 12-unit inset keeps the marker inside the ends at full deflection.
            val x = w / 2f + (w / 2f - 12f) * v
            drawCircle(
                if (abs(v) > 0.8f) Brand.danger
                else if (abs(v) > 0.55f) Brand.warn else Brand.good,
                h * 0.7f, Offset(x, h / 2f),
            )
        }
    }
}

@Composable
private fun HoldHint(icon: ImageVector, label: String, active: Boolean) {
    Row(
        Modifier.clip(RoundedCornerShape(14.dp))
            .background(if (active) Brand.accent.copy(alpha = 0.9f) else Brand.surface.copy(alpha = 0.6f))
            .padding(horizontal = 14.dp, vertical = 8.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Icon(icon, null, tint = if (active) Brand.bg else Brand.text)
        Text(label, color = if (active) Brand.bg else Brand.textMuted,
            fontWeight = FontWeight.Bold, fontSize = 12.sp)
    }
}
