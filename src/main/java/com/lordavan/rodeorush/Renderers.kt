/*
 * Draws the rodeo scene with Compose DrawScope extension functions, using only gradients, ovals,
 * lines and Paths. drawArena paints the backdrop and ground band. Each animal renderer passes its
 * drawing through the private local helper, which places a figure drawn in its own coordinates at
 * a pivot, with a rotation and a uniform scale. Within each figure, far limbs come first, then the
 * body, then near limbs, so the painting order fakes depth. drawHorseRider nests drawRider inside
 * the horse's local space, so the cowboy inherits the horse's transform.
 */
package com.lordavan.rodeorush

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.graphics.drawscope.withTransform
import kotlin.math.sin

// ═════════════════════════════════════════════════════════════
// Art renderers — everything is drawn in code via Path / shaded shapes.
// ═════════════════════════════════════════════════════════════

// ─── Arena ─────────────────────────────────────────────────────
fun DrawScope.drawArena(t: Float, groundY: Float) {
    // The sky gradient covers only the band from 0 to groundY. The dirt gradient below fills the
    // rest down to the canvas height h.
    val w = size.width
    val h = size.height
    drawRect(
        Brush.verticalGradient(
            0f to Brand.skyTop,
            0.5f to Brand.skyMid,
            0.82f to Brand.skyLow,
            1f to Brand.skyGlow,
        ),
        size = Size(w, groundY),
    )
    // sun
    val horizon = groundY * 0.62f
    // The sun sits at 74% of the width and 62% of the way down to the ground line.
    val sx = w * 0.74f
    // The radius pulse stays within ±2%, so the outer glow of radius 150 swings between 147 and
    // 153.
    val pulse = 1f + sin(t * 1.3f) * 0.02f
    drawCircle(Brand.skyGlow.copy(alpha = 0.25f), radius = 150f * pulse, center = Offset(sx, horizon))
    drawCircle(Brand.skyGlow.copy(alpha = 0.45f), radius = 95f * pulse, center = Offset(sx, horizon))
    drawCircle(Color(0xFFFFE0A3), radius = 64f * pulse, center = Offset(sx, horizon))
    // grandstand
    val standTop = groundY - 46f
    // The grandstand band is the 46 px strip ending exactly at groundY, so the arena reads as
    // sitting on the ground line.
    drawRect(Color(0xFF2A1622).copy(alpha = 0.9f), topLeft = Offset(0f, standTop), size = Size(w, 46f))
    val crowd = Color(0xFF1E0F18)
    var cx = 8f
    while (cx < w) {
        // The bob phase includes cx, so neighbouring heads are out of step and the crowd ripples
        // like a wave instead of moving in unison.
        drawCircle(crowd, 4.5f, Offset(cx, standTop + 12f + sin((t * 30f + cx) * 0.25f) * 1.5f))
        cx += 13f
    }
    // This rail strip covers groundY-8 to groundY-4, and the posts below end at the same groundY-4
    // line.
    drawRect(Brand.accentRust.copy(alpha = 0.55f), topLeft = Offset(0f, groundY - 8f), size = Size(w, 4f))
    var px = 18f
    while (px < w) {
        // Posts are spaced 70 px apart starting at x=18. Each post spans groundY-30 to groundY-4,
        // which places them under the rail.
        drawRect(Color(0xFF3A241B), topLeft = Offset(px, groundY - 30f), size = Size(7f, 26f))
        px += 70f
    }
    // dirt
    drawRect(
        Brush.verticalGradient(listOf(Brand.dirtTop, Brand.dirtLow)),
        topLeft = Offset(0f, groundY),
        size = Size(w, h - groundY),
    )
    // Speckle depth comes from a modulo of the x position, so the pattern is fixed and repeats
    // from frame to frame. For example, with a 200 px dirt band, x=26 gives 962 % 170 = 112, so
    // that speck is drawn at groundY+136.
    var sx2 = 0f
    while (sx2 < w) {
        drawCircle(
            Brand.dirtSand.copy(alpha = 0.1f), 3f,
            Offset(sx2, groundY + 24f + (sx2 * 37f) % (h - groundY - 30f)),
        )
        sx2 += 26f
    }
}

/**
 * The oval is centred on cx and spans groundY-14 to groundY+12, so it straddles the ground line
 * under a figure's feet.
 */
fun DrawScope.groundShadow(cx: Float, groundY: Float, width: Float, alpha: Float = 0.32f) {
    drawOval(
        Color.Black.copy(alpha = alpha),
        topLeft = Offset(cx - width / 2f, groundY - 14f),
        size = Size(width, 26f),
    )
}

// ─── Local-space helper ────────────────────────────────────────
private inline fun DrawScope.local(pivot: Offset, scale: Float, angleDeg: Float, block: DrawScope.() -> Unit) {
    // Transforms apply in the order translate, rotate, scale. A local point p therefore lands at
    // pivot + rotate(scale·p), and the rotation and scaling both happen about the pivot. The
    // canvas save/restore pair keeps the transform from leaking into later drawing, and the
    // DrawScope size is put back to its value from before the block.
    val save = size
    drawContext.canvas.save()
    drawContext.transform.translate(pivot.x, pivot.y)
    drawContext.transform.rotate(angleDeg, Offset.Zero)
    drawContext.transform.scale(scale, scale, Offset.Zero)
    block()
    drawContext.canvas.restore()
    drawContext.size = save
}

/**
 * A limb is two round-capped segments, a→b and then b→c, with the lower one at 82% of the width.
 * For example, w=20 gives a 16.4 px lower segment and, when a hoof colour is passed, a hoof circle
 * of radius 9 at c.
 */
private fun DrawScope.limb(a: Offset, b: Offset, c: Offset, w: Float, color: Color, hoof: Color? = null) {
    drawLine(color, a, b, w, cap = StrokeCap.Round)
    drawLine(color, b, c, w * 0.82f, cap = StrokeCap.Round)
    if (hoof != null) drawCircle(hoof, w * 0.45f, c)
}

// Rect of size w×h centred on (cx, cy).
private fun ov(cx: Float, cy: Float, w: Float, h: Float) = Rect(cx - w / 2f, cy - h / 2f, cx + w / 2f, cy + h / 2f)

// Bull — head on the left; buck lifts the right-hand legs, legPhase drives the gait.
fun DrawScope.drawBull(pivot: Offset, scale: Float, angleDeg: Float, buck: Float, legPhase: Float, bull: Bull) {
    // All coordinates here are in bull space. The head lies at negative x, and y grows downward
    // from the back toward the hooves near y 150.
    local(pivot, scale, angleDeg) {
        val hide = bull.hide
        val hideDk = bull.hideDark
        val hideGrad = Brush.verticalGradient(listOf(hide, hideDk), startY = -30f, endY = 110f)
        // far legs
        val k = 14f
        // The two leg phases are offset by 1.6 rad, so the legs of each pair move out of step.
        // Both legs on one side share the same phase value.
        val l1 = sin(legPhase) * k
        val l2 = sin(legPhase + 1.6f) * k
        limb(Offset(-66f, 70f), Offset(-70f + l2 * 0.5f, 110f), Offset(-64f + l2, 150f), 18f, hideDk.copy(alpha = 0.85f))
        // buck only moves the hind legs. At buck=1, this far hind hoof moves from (140,70) up to
        // (180,-26), kicking the legs up behind the body.
        limb(Offset(86f, 68f), Offset(112f + buck * 18f, 96f - buck * 50f), Offset(140f + buck * 40f, 70f - buck * 96f), 18f, hideDk.copy(alpha = 0.85f))
        // tail
        val tailSwing = sin(legPhase * 1.3f) * 18f
        val tailRoot = Offset(112f, 22f)
        val tailMid = Offset(140f + tailSwing * 0.4f, 60f)
        val tailTip = Offset(150f + tailSwing, 104f + tailSwing * 0.3f)
        drawLine(hideDk, tailRoot, tailMid, 9f, cap = StrokeCap.Round)
        drawLine(hideDk, tailMid, tailTip, 7f, cap = StrokeCap.Round)
        // tail tuft
        drawCircle(Color(0xFF1C1216), 9f, tailTip)
        // body
        val barrel = ov(12f, 52f, 208f, 96f)
        drawOval(hideGrad, topLeft = barrel.topLeft, size = barrel.size)
        val fore = ov(-52f, 42f, 104f, 96f)
        drawOval(hideGrad, topLeft = fore.topLeft, size = fore.size)
        val hind = ov(92f, 46f, 86f, 90f)
        drawOval(hideGrad, topLeft = hind.topLeft, size = hind.size)
        // hump
        val hp = Path().apply {
            // Two cubics leave (-78,18) and come back to it, enclosing a lens-shaped hump above
            // the shoulders.
            moveTo(-78f, 18f)
            cubicTo(-66f, -30f, -6f, -34f, 16f, 6f)
            cubicTo(-18f, -6f, -54f, -2f, -78f, 18f)
            close()
        }
        drawPath(hp, hideGrad)
        // belly shade + shine
        drawOval(hideDk.copy(alpha = 0.45f), topLeft = Offset(-46f, 70f), size = Size(170f, 40f))
        drawArc(Color.White.copy(alpha = 0.06f), 200f, 140f, false, Offset(-90f, 6f), Size(200f, 96f), style = Stroke(10f))
        // neck
        val neck = Path().apply {
            moveTo(-74f, 16f); cubicTo(-104f, 6f, -120f, 2f, -132f, 6f); lineTo(-126f, 46f); cubicTo(-110f, 50f, -92f, 58f, -78f, 60f); close()
        }
        drawPath(neck, hideGrad)
        // head
        val horn = Brand.bullHorn
        val hd = Offset(-146f, 24f)
        // The head uses its own gradient over 0..56 instead of hideGrad's -30..110 span, so its
        // shading fits its smaller height.
        drawOval(
            Brush.verticalGradient(listOf(hide, hideDk), startY = 0f, endY = 56f),
            topLeft = Offset(hd.x - 34f, hd.y - 26f),
            size = Size(64f, 60f),
        )
        drawOval(Color(0xFF2A1D20), topLeft = Offset(hd.x - 36f, hd.y + 2f), size = Size(34f, 30f)) // muzzle
        drawCircle(Color(0xFF120C0E), 4.5f, Offset(hd.x - 28f, hd.y + 16f)) // nostril
        drawCircle(Color(0xFFF7EBDC), 6f, Offset(hd.x - 6f, hd.y - 2f)) // eye
        drawCircle(Color(0xFF120C0E), 3.4f, Offset(hd.x - 7f, hd.y - 1f))
        // ear
        val ear = Path().apply { moveTo(hd.x + 18f, hd.y - 18f); lineTo(hd.x + 40f, hd.y - 30f); lineTo(hd.x + 30f, hd.y - 8f); close() }
        drawPath(ear, hideDk)
        // horns
        val hornL = Offset(hd.x + 2f, hd.y - 24f)
        // Each horn is an open stroked cubic from its root to the tip. A lighter circle is drawn
        // on the exact end point to cap the tip.
        val h1 = Path().apply {
            moveTo(hornL.x, hornL.y)
            cubicTo(hornL.x - 30f, hornL.y - 26f, hornL.x - 64f, hornL.y - 10f, hornL.x - 70f, hornL.y + 14f)
        }
        drawPath(h1, horn, style = Stroke(width = 13f, cap = StrokeCap.Round))
        drawCircle(Color(0xFFEAD7B0), 6f, Offset(hornL.x - 70f, hornL.y + 14f))
        val hornR = Offset(hd.x + 8f, hd.y - 20f)
        val h2 = Path().apply {
            moveTo(hornR.x, hornR.y)
            cubicTo(hornR.x + 26f, hornR.y - 30f, hornR.x + 58f, hornR.y - 14f, hornR.x + 62f, hornR.y + 10f)
        }
        // The second horn is drawn slightly translucent.
        drawPath(h2, horn.copy(alpha = 0.92f), style = Stroke(width = 13f, cap = StrokeCap.Round))
        drawCircle(Color(0xFFEAD7B0), 6f, Offset(hornR.x + 62f, hornR.y + 10f))
        // near legs — the right one lifts with buck
        limb(Offset(-58f, 74f), Offset(-62f + l1, 114f), Offset(-56f + l1 * 1.4f, 156f), 20f, hide, Color(0xFF1C1216))
        // The near hind leg lifts further than the far one. At buck=1 its hoof goes from (150,76)
        // to (194,-28).
        limb(Offset(92f, 70f), Offset(120f + buck * 20f, 100f - buck * 54f), Offset(150f + buck * 44f, 76f - buck * 104f), 20f, hide, Color(0xFF1C1216))
        // accent arc on the flank
        drawArc(Brand.accent.copy(alpha = 0.9f), 20f, 140f, false, Offset(58f, 24f), Size(70f, 70f), style = Stroke(7f))
    }
}

// ─── Rider (cowboy) ────────────────────────────────────────────
fun DrawScope.drawRider(pivot: Offset, scale: Float, leanDeg: Float, armPhase: Float, gripBull: Boolean = true) {
    // The origin is at the seat. The hip sits at (-2,-18), and all other parts are placed relative
    // to the hip and shoulder.
    local(pivot, scale, leanDeg) {
        // limbs hang from hip at (-2,-18) local
        val skin = Color(0xFFE6B98F)
        val shirt = Brand.shirtRed
        val shirtDk = Color(0xFF8A2E2A)
        val denim = Brand.denim
        val hip = Offset(-2f, -18f)
        // With gripBull set, the legs hang down both sides of the mount and a boot is added.
        // Without it, the legs splay outward.
        if (gripBull) {
            // legs (draped over saddle)
            limb(hip, Offset(-30f, 2f), Offset(-30f, 46f), 16f, denim)
            limb(hip, Offset(18f, 2f), Offset(22f, 44f), 16f, Brand.denimDk)
            drawCircle(Color(0xFF3A2A1C), 8f, Offset(-30f, 48f)) // boot
        } else {
            limb(hip, Offset(-26f, 8f), Offset(-40f, 40f), 16f, denim)
            limb(hip, Offset(14f, 12f), Offset(30f, 42f), 16f, Brand.denimDk)
        }
        // torso
        val sh = Offset(-6f, -70f)
        drawLine(shirt, hip, sh, 30f, cap = StrokeCap.Round)
        drawLine(shirtDk.copy(alpha = 0.6f), Offset(hip.x + 6f, hip.y), Offset(sh.x + 6f, sh.y), 8f, cap = StrokeCap.Round)
        drawCircle(Brand.accent, 6f, Offset(hip.x - 2f, hip.y - 4f)) // belt buckle
        // arms
        val swing = sin(armPhase) * 16f
        limb(sh, Offset(sh.x + 6f, sh.y - 18f), Offset(sh.x + 30f + swing, sh.y - 40f - swing * 0.5f), 12f, skin)
        limb(sh, Offset(sh.x - 18f, sh.y + 16f), Offset(sh.x - 24f, sh.y + 36f), 12f, skin)
        // head
        val head = Offset(sh.x - 2f, sh.y - 22f)
        drawCircle(skin, 16f, head)
        // hat
        drawOval(Brand.hatTan, topLeft = Offset(head.x - 28f, head.y - 14f), size = Size(56f, 12f))
        // The crown is a trapezoid from 8 to 30 px above the head centre, drawn over the brim
        // oval. The band line at head.y-10 then sits across its base.
        val hatT = Path().apply { moveTo(head.x - 16f, head.y - 8f); lineTo(head.x - 12f, head.y - 30f); lineTo(head.x + 12f, head.y - 30f); lineTo(head.x + 16f, head.y - 8f); close() }
        drawPath(hatT, Brand.hatTan)
        drawLine(Color(0xFF7A5A2E), Offset(head.x - 16f, head.y - 10f), Offset(head.x + 16f, head.y - 10f), 4f)
    }
}

// ─── Steer (young bull) ────────────────────────────────────────
fun DrawScope.drawSteer(pivot: Offset, scale: Float, run: Float, down: Float, grabbed: Boolean) {
    // The tilt is 28° times down. At down=1 the steer is rotated 28°, and off below becomes 0,
    // which freezes every leg at its rest pose.
    local(pivot, scale, 28f * down) {
        val hide = Brand.steerHide
        val hideDk = Brand.steerHideDk
        val g = Brush.verticalGradient(listOf(hide, hideDk), startY = -20f, endY = 90f)
        val l1 = sin(run) * 22f
        // Adding 3.14 puts l2 about half a cycle behind l1. Far back and near front use l2, while
        // far front and near back use l1, so the diagonal legs move together.
        val l2 = sin(run + 3.14f) * 22f
        val off = (1f - down)
        limb(Offset(-50f, 60f), Offset(-54f + l2 * off, 100f), Offset(-50f + l2 * off, 140f), 15f, hideDk)   // back
        limb(Offset(72f, 58f), Offset(76f + l1 * off, 100f), Offset(72f + l1 * off, 138f), 15f, hideDk)    // front
        // small tail
        drawLine(hideDk, Offset(96f, 24f), Offset(120f + sin(run) * 10f, 60f), 7f, cap = StrokeCap.Round)
        // body
        drawOval(g, topLeft = Offset(-78f, 8f), size = Size(176f, 84f))
        drawOval(g, topLeft = Offset(40f, 6f), size = Size(74f, 80f))
        drawOval(hideDk.copy(alpha = 0.4f), topLeft = Offset(-50f, 56f), size = Size(140f, 34f))
        // head + eye
        val neck = Path().apply {
            moveTo(-64f, 14f); cubicTo(-92f, 8f, -108f, 8f, -120f, 16f); lineTo(-112f, 44f); cubicTo(-96f, 46f, -80f, 50f, -66f, 52f); close()
        }
        drawPath(neck, g)
        val ne = Offset(-128f, 28f)
        drawOval(g, topLeft = Offset(ne.x - 28f, ne.y - 22f), size = Size(54f, 50f))
        drawOval(Color(0xFF3A2417), topLeft = Offset(ne.x - 30f, ne.y + 2f), size = Size(28f, 24f))
        drawCircle(Color(0xFFF7EBDC), 5f, Offset(ne.x - 2f, ne.y - 4f))
        drawCircle(Color(0xFF120C0E), 3f, Offset(ne.x - 3f, ne.y - 3f))
        // baby horns, highlighted while grabbed
        val horn = if (grabbed) Brand.accent else Brand.bullHorn
        val h1 = Path().apply { moveTo(ne.x + 6f, ne.y - 20f); cubicTo(ne.x - 18f, ne.y - 40f, ne.x - 44f, ne.y - 30f, ne.x - 50f, ne.y - 12f) }
        drawPath(h1, horn, style = Stroke(width = 11f, cap = StrokeCap.Round))
        val h2 = Path().apply { moveTo(ne.x + 10f, ne.y - 18f); cubicTo(ne.x + 30f, ne.y - 38f, ne.x + 54f, ne.y - 26f, ne.x + 58f, ne.y - 8f) }
        drawPath(h2, horn, style = Stroke(width = 11f, cap = StrokeCap.Round))
        // near legs on top
        limb(Offset(-44f, 62f), Offset(-48f + l1 * off, 102f), Offset(-44f + l1 * off, 144f), 17f, hide, Color(0xFF1C1216))
        limb(Offset(66f, 60f), Offset(70f + l2 * off, 102f), Offset(66f + l2 * off, 142f), 17f, hide, Color(0xFF1C1216))
    }
}

// ─── Horse rider ───────────────────────────────────────────────
fun DrawScope.drawHorseRider(pivot: Offset, scale: Float, run: Float, lean: Float) {
    // lean rotates the whole horse about the pivot.
    local(pivot, scale, lean) {
        val hide = Brand.horseHide
        val hideDk = Color(0xFF49301C)
        val g = Brush.verticalGradient(listOf(hide, hideDk), startY = -20f, endY = 96f)
        // s and s2 are in opposite phase. The hoof offset is 1.4 times the knee offset, so the
        // lower leg swings further than the upper.
        val s = sin(run) * 30f
        val s2 = sin(run + 3.14f) * 30f
        // far legs first
        limb(Offset(-58f, 66f), Offset(-58f + s2, 110f), Offset(-54f + s2 * 1.4f, 152f), 14f, hideDk)
        limb(Offset(80f, 64f), Offset(86f + s, 108f), Offset(90f + s * 1.4f, 150f), 14f, hideDk)
        // tail
        drawLine(hideDk, Offset(104f, 20f), Offset(132f, 70f + sin(run) * 8f), 10f, cap = StrokeCap.Round)
        // body
        drawOval(g, topLeft = Offset(-86f, 6f), size = Size(196f, 86f))
        drawOval(g, topLeft = Offset(48f, 4f), size = Size(76f, 82f))
        // neck + head
        val np = Path().apply { moveTo(-72f, 12f); cubicTo(-112f, -6f, -132f, -18f, -142f, -8f); lineTo(-128f, 30f); cubicTo(-108f, 30f, -88f, 40f, -74f, 46f); close() }
        drawPath(np, g)
        val hd = Offset(-150f, -8f)
        drawOval(g, topLeft = Offset(hd.x - 26f, hd.y - 14f), size = Size(46f, 44f))
        drawOval(Color(0xFF3A2417), topLeft = Offset(hd.x - 28f, hd.y + 6f), size = Size(22f, 20f)) // muzzle
        // mane
        drawLine(Color(0xFF2A1B0F), Offset(-128f, -2f), Offset(-78f, 18f), 12f, cap = StrokeCap.Round)
        // near legs
        limb(Offset(-50f, 64f), Offset(-50f + s, 110f), Offset(-46f + s * 1.4f, 154f), 16f, hide, Color(0xFF120C0E))
        limb(Offset(72f, 62f), Offset(78f + s2, 108f), Offset(82f + s2 * 1.4f, 152f), 16f, hide, Color(0xFF120C0E))
        // rider on saddle
        withTransform({ translate(10f, -8f) }) {
            drawRider(Offset.Zero, 0.82f, leanDeg = lean * -0.4f, armPhase = run, gripBull = true)
        }
    }
}
