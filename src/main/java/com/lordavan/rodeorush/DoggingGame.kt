/*
 * Runs the steer-wrestling minigame on top of a DogSim. A frame loop in LaunchedEffect moves the
 * sim through COUNT, CHASE, LEAP, WRESTLE and DOWN. Taps reach onTap through pointerInput: a
 * well-timed tap starts the leap, and alternating taps fill the wrestle bar. The loop bumps the
 * frame counter each tick, and the Canvas and DogHud read it to redraw the sim's plain fields.
 * Particle events pass from loop to Canvas through file-level flags. At the end the run time is
 * stored in centiseconds and handed to onFinished.
 */
package com.lordavan.rodeorush

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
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
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import kotlinx.coroutines.android.awaitFrame
import kotlin.math.abs
import kotlin.math.min
import kotlin.math.sin

// ── Event plumbing: the frame loop raises these, the canvas (which knows the draw size) emits the particles ──
private var pendingDogDust = false
/**
 * Both flags are file-level, so every DoggingScreen shares them. Each stays raised until the next
 * canvas draw clears it, so frames that set it before a draw yield only one particle batch.
 */
private var pendingDogSpark = false

@Composable
fun DoggingScreen(store: Storage, feedback: Feedback, onExit: () -> Unit, onFinished: (DogResult) -> Unit) {
    val sim = remember { DogSim() }
    var frame by remember { mutableIntStateOf(0) }
    var clockTxt by remember { mutableStateOf("0.00") }
    var countTxt by remember { mutableStateOf("3") }
    // Starts at 3 to match the initial "3" text, so the first number shown needs no tick or
    // update.
    var lastCount by remember { mutableIntStateOf(3) }
    var banner by remember { mutableStateOf("") }

    LaunchedEffect(Unit) {
        var last = awaitFrame()
        while (true) {
            val now = awaitFrame()
            // awaitFrame gives nanoseconds, so this is seconds, capped at 0.05. A 200 ms stall
            // therefore advances the sim by only 50 ms instead of jumping.
            val dt = min((now - last) / 1_000_000_000f, 0.05f)
            last = now
            sim.shake.update(dt); sim.dust.update(dt)
            // The animation phase for drawing runs at 10 units per second, or 16 during CHASE.
            sim.run += dt * (10f + if (sim.phase == DPhase.CHASE) 6f else 0f)

            when (sim.phase) {
                DPhase.COUNT -> {
                    sim.countT -= dt
                    // toInt truncates, so countT 2.7 gives 2. Each drop to a new whole number
                    // ticks once; the 0.4 guard keeps c = 0 from reaching the text, leaving it for
                    // "GO!".
                    val c = sim.countT.toInt()
                    if (c != lastCount && sim.countT > 0.4f) {
                        lastCount = c
                        if (c in 1..3) { countTxt = c.toString(); feedback.tick() }
                    }
                    if (sim.countT <= 0.4f) countTxt = "GO!"
                    if (sim.countT <= 0f) { sim.phase = DPhase.CHASE; feedback.go() }
                }
                DPhase.CHASE -> {
                    sim.time += dt
                    // The marker ping-pongs across 0..1. Overshooting either end clamps it and
                    // flips sweepDir.
                    sim.sweep += sim.sweepDir * sim.sweepSpeed * dt
                    if (sim.sweep > 1f) { sim.sweep = 1f; sim.sweepDir = -1f }
                    if (sim.sweep < 0f) { sim.sweep = 0f; sim.sweepDir = 1f }
                    // The clock shows run time plus the catch penalty from onTap.
                    clockTxt = "%.2f".format(sim.time + sim.penalty)
                    pendingDogDust = true
                }
                DPhase.LEAP -> {
                    sim.time += dt
                    sim.leapT += dt
                    clockTxt = "%.2f".format(sim.time + sim.penalty)
                    // 0.55 s is the same span the canvas uses to animate the leap arc, so the jump
                    // lands as WRESTLE begins.
                    if (sim.leapT > 0.55f) { sim.phase = DPhase.WRESTLE; sim.shake.add(0.25f) }
                }
                DPhase.WRESTLE -> {
                    sim.time += dt
                    // Progress drains at 0.12 per second and stops at 0, so the player must
                    // out-tap the decay.
                    sim.progress = (sim.progress - dt * 0.12f).coerceAtLeast(0f)   // relentless
                    sim.down = clamp(sim.progress, 0f, 1f)
                    clockTxt = "%.2f".format(sim.time + sim.penalty)
                    if (sim.progress >= 1f) {
                        sim.phase = DPhase.DOWN; sim.endT = 0f; banner = "STEER DOWN!"
                        sim.shake.add(0.6f); feedback.success()
                        pendingDogSpark = true
                    }
                }
                DPhase.DOWN -> {
                    // down climbs from 1 to its 1.4 cap in one second, tipping the steer further.
                    // time is not advanced here, so the clock stays frozen.
                    sim.endT += dt; sim.down = (1f + sim.endT * 0.4f).coerceAtMost(1.4f)
                    if (sim.endT > 1.6f) {
                        // Truncated centiseconds: time 7.234 plus penalty 0.5 gives 773.
                        val cs = ((sim.time + sim.penalty) * 100f).toInt()
                        // Read before recordDog so the new-best test compares against the previous
                        // best. Here 0 means no best yet.
                        val prev = store.bestDogCs
                        store.recordDog(cs); store.dogRuns += 1
                        onFinished(DogResult(cs, sim.cleanCatch, prev == 0 || cs < prev))
                        // Ends the loop, so onFinished fires only once.
                        return@LaunchedEffect
                    }
                }
            }
            frame++
        }
    }

    // left = the tap landed on the left half of the screen
    fun onTap(left: Boolean) {
        when (sim.phase) {
            DPhase.CHASE -> {
                // Tap quality is 1 at the centre and 0 at either end. At sweep 0.6, q = 0.8: a
                // clean catch that adds (1 − 0.8) × 2.2 = 0.44 s of penalty.
                val q = 1f - abs(sim.sweep - 0.5f) / 0.5f
                sim.catchQuality = q
                // q > 0.78 means sweep lies within 0.39..0.61, the green window drawn by SweepBar.
                sim.cleanCatch = q > 0.78f
                val err = (1f - q)
                sim.penalty += err * 2.2f
                banner = if (sim.cleanCatch) "CLEAN CATCH!" else if (q > 0.45f) "GOT THE HORNS" else "STUMBLE!"
                feedback.grab(); sim.shake.add(0.3f)
                sim.phase = DPhase.LEAP; sim.leapT = 0f
            }
            DPhase.WRESTLE -> {
                val side = if (left) -1 else 1
                // Switching sides earns 0.085 to 0.105, more for a better catch. Repeating a side
                // earns only 0.03. With quality 0.8, about ten alternating taps fill the bar,
                // ignoring decay.
                if (side != sim.lastSide) {
                    val gain = 0.085f + 0.02f * sim.catchQuality
                    sim.progress += gain
                    feedback.impact(); sim.shake.add(0.14f)
                } else {
                    sim.progress += 0.03f
                    feedback.tap()
                }
                sim.lastSide = side
            }
            else -> {}
        }
    }

    Box(Modifier.fillMaxSize().pointerInput(Unit) {
        // The reference to onTap is handed to doggingTaps, which calls it with the tap side.
        awaitPointerEventScope { doggingTaps(::onTap) }
    }) {
        Canvas(Modifier.fillMaxSize()) {
            // Reading the frame counter redraws the canvas every tick
            @Suppress("UNUSED_EXPRESSION") frame
            val w = size.width; val h = size.height
            // Ground line at 74% of height. k scales sprites against a 470-wide reference, so a
            // 940-wide canvas draws at double size.
            val gY = h * 0.74f
            val sh = sim.shake.offset(16f)
            val k = w / 470f
            drawArena(sim.run * 0.4f, gY)
            // Dust is emitted here because only the canvas knows the draw size. The flag is
            // cleared first so each raise yields one batch.
            if (pendingDogDust) { pendingDogDust = false; sim.dust.dust(w * 0.30f + sh.x, gY - 6f, 6, 200f, 130f, Brand.dirtTop); sim.dust.dust(w * 0.70f + sh.x, gY - 6f, 6, 200f, 130f, Brand.dirtSand) }
            if (pendingDogSpark) { pendingDogSpark = false; sim.dust.spark(w * 0.5f, h * 0.45f, 70, Brand.accent) }

            val baseY = gY - 120f + sh.y
            when (sim.phase) {
                DPhase.CHASE -> {
                    groundShadow(w * 0.72f + sh.x, gY, 200f * k)
                    groundShadow(w * 0.30f + sh.x, gY, 220f * k)
                    drawSteer(Offset(w * 0.72f + sh.x, baseY + 14f), k, sim.run, 0f, false)
                    drawHorseRider(Offset(w * 0.30f + sh.x, baseY), k, sim.run, 6f)
                }
                DPhase.LEAP -> {
                    // t maps leap time 0..0.55 s to 0..1. The rider moves from 32% to 58% of
                    // width, rising sin(πt) × 120 (peak at t = 0.5) and rotating from −10 to 40.
                    val t = clamp(sim.leapT / 0.55f, 0f, 1f)
                    val hx = lerp(w * 0.32f, w * 0.58f, t)
                    val sx = w * 0.62f
                    groundShadow(sx + sh.x, gY, 200f * k)
                    drawSteer(Offset(sx + sh.x, baseY + 14f), k, sim.run, 0f, true)
                    drawHorseRider(Offset(w * 0.26f + sh.x, baseY), k, sim.run, 4f)
                    drawRider(Offset(hx + sh.x, baseY - sin(3.14f * t) * 120f - 30f), k * 0.95f, lerp(-10f, 40f, t), sim.run, false)
                }
                else -> {
                    val dx = w * 0.52f + sh.x
                    groundShadow(dx, gY, 230f * k, 0.32f)
                    drawSteer(Offset(dx, baseY + 14f), k * 1.08f, sim.run * 0.3f, sim.down, true)
                    drawRider(Offset(dx - 150f * k, baseY - 40f + sin(sim.run * 6f) * 6f * (1f - sim.down.coerceAtMost(1f))), k * 0.96f, -28f - sim.down * 26f, sim.run, false)
                }
            }
            // Particles are drawn last so they sit over the figures.
            with(sim.dust) { draw() }
        }
        DogHud(sim, clockTxt, countTxt, banner, store, onExit, frame)
    }
}

// frame is passed so the HUD recomposes every tick and picks up the sim's plain fields
@Composable
private fun DogHud(sim: DogSim, clock: String, count: String, banner: String, store: Storage, onExit: () -> Unit, frame: Int) {
    Column(Modifier.fillMaxSize().padding(Space.lg)) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            Box(
                Modifier.clip(RoundedCornerShape(14.dp))
                    .background(Brand.surface.copy(alpha = 0.7f))
                    .clickableNoRipple { onExit() }
                    .padding(10.dp)
            ) {
                Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = "Back", tint = Brand.text)
            }
            Spacer(Modifier.weight(1f))
            Column(horizontalAlignment = Alignment.End) {
                Text("TIME", color = Brand.textMuted, fontSize = 10.sp, fontWeight = FontWeight.Bold)
                Text(clock, color = Brand.accent, fontSize = 34.sp, fontWeight = FontWeight.Black)
                if (store.bestDogCs > 0) {
                    // Centiseconds back to seconds: 773 shows as "BEST 7.73".
                    Text("BEST " + "%.2f".format(store.bestDogCs / 100f), color = Brand.textMuted, fontSize = 11.sp, fontWeight = FontWeight.Bold)
                }
            }
        }
        Spacer(Modifier.weight(1f))
        when (sim.phase) {
            DPhase.COUNT -> {
                Box(Modifier.fillMaxWidth(), contentAlignment = Alignment.Center) {
                    Text(count, color = Brand.text, fontSize = 88.sp, fontWeight = FontWeight.Black)
                }
            }
            DPhase.CHASE -> {
                Text("TAP when the marker hits the GREEN to leap!", Modifier.fillMaxWidth(), color = Brand.text, fontSize = 14.sp, fontWeight = FontWeight.Bold, textAlign = TextAlign.Center)
                Spacer(Modifier.height(Space.sm))
                SweepBar(sim.sweep)
            }
            DPhase.WRESTLE -> {
                Text("ALTERNATE-TAP  \u25c0 LEFT \u00b7 RIGHT \u25b6  to wrestle it down!", Modifier.fillMaxWidth(), color = Brand.text, fontSize = 14.sp, fontWeight = FontWeight.Bold, textAlign = TextAlign.Center)
                Spacer(Modifier.height(Space.sm))
                WrestleBar(sim.progress)
            }
            else -> {}
        }
        // The banner is kept across phases but shown only in LEAP and DOWN, so the catch grade is
        // hidden during WRESTLE until "STEER DOWN!" replaces it.
        if (banner.isNotEmpty() && (sim.phase == DPhase.LEAP || sim.phase == DPhase.DOWN)) {
            Spacer(Modifier.height(Space.md))
            Text(banner, Modifier.fillMaxWidth(), color = Brand.accent, fontSize = 30.sp, fontWeight = FontWeight.Black, textAlign = TextAlign.Center)
        }
        Spacer(Modifier.height(Space.lg))
    }
}

@Composable
private fun SweepBar(sweep: Float) {
    Box(Modifier.fillMaxWidth().height(26.dp).clip(RoundedCornerShape(13.dp)).background(Brand.surface)) {
        Canvas(Modifier.fillMaxSize()) {
            val w = size.width; val h = size.height
            // green catch window in the middle, amber margins either side
            drawRect(Brand.good.copy(alpha = 0.3f), Offset(w * 0.39f, 0f), Size(w * 0.22f, h))
            val edge = w * 0.11f
            drawRect(Brand.warn.copy(alpha = 0.18f), Offset(w * 0.28f, 0f), Size(edge, h))
            drawRect(Brand.warn.copy(alpha = 0.18f), Offset(w * 0.61f, 0f), Size(edge, h))
            // A 6-pixel marker centred on sweep × width.
            drawRect(Brand.text, Offset(sweep * w - 3f, 0f), Size(6f, h))
        }
    }
}

@Composable
private fun WrestleBar(progress: Float) {
    Box(Modifier.fillMaxWidth().height(26.dp).clip(RoundedCornerShape(13.dp)).background(Brand.surface)) {
        Canvas(Modifier.fillMaxSize()) {
            drawRect(
                Brush.horizontalGradient(listOf(Brand.accentRust, Brand.accent)),
                Offset(0f, 0f),
                Size(size.width * progress.coerceIn(0f, 1f), size.height)
            )
        }
    }
}
