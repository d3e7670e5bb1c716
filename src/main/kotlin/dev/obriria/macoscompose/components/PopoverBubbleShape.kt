/*
 * Builds the outline of a popover bubble: a rounded rectangle traced clockwise from its top-left
 * corner, with a curved arrow bulging out of the edge that faces the anchor. The body rectangle
 * gives up the arrow height on that side, so the arrow tip stays inside the given size.
 * createOutline wraps the path in a generic outline, and for Auto the body fills the whole size
 * with no arrow.
 */
package dev.obriria.macoscompose.components

import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Outline
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.LayoutDirection

/**
 * A [Shape] that draws a rounded-rectangle bubble with an arrow (beak) on the edge given by the
 * placement. The arrow is centered at [arrowOffsetPx], clamped within the bubble's side so it
 * doesn't overlap the corner rounding.
 */
internal class PopoverBubbleShape(
    private val placement: PopoverPlacement,
    private val arrowOffsetPx: Float, // canvas-space x (for Top/Bottom) or y (for Start/End) of the arrow's center
    private val cornerRadius: Dp,
    private val arrowWidth: Dp,
    private val arrowHeight: Dp,
) : Shape {
    override fun createOutline(
        size: Size,
        layoutDirection: LayoutDirection,
        density: Density,
    ): Outline = Outline.Generic(buildPath(size, density))

    private fun buildPath(size: Size, density: Density): Path {
        // Dp values are turned into pixels with the density passed on each call, so the outline
        // follows the current screen density.
        val r = with(density) { cornerRadius.toPx() }
        val ah = with(density) { arrowHeight.toPx() }
        val aw = with(density) { arrowWidth.toPx() }
        val halfAw = aw / 2f

        val left: Float
        val top: Float
        val right: Float
        val bottom: Float
        // The arrow height is reserved on the arrow's side. For example, with Top, a height of 100
        // and ah of 8, the body ends at 92 and the arrow tip reaches 100.
        when (placement) {
            PopoverPlacement.Top -> {
                left = 0f; top = 0f; right = size.width; bottom = size.height - ah
            }
            PopoverPlacement.Bottom -> {
                left = 0f; top = ah; right = size.width; bottom = size.height
            }
            PopoverPlacement.Start -> {
                left = 0f; top = 0f; right = size.width - ah; bottom = size.height
            }
            PopoverPlacement.End -> {
                left = ah; top = 0f; right = size.width; bottom = size.height
            }
            PopoverPlacement.Auto -> {
                // Auto uses the full size and draws no arrow.
                left = 0f; top = 0f; right = size.width; bottom = size.height
            }
        }

        val path = Path()

        // Start at top-left corner, just after the corner radius.
        path.moveTo(left + r, top)

        // Top edge (with optional upward-pointing arrow)
        if (placement == PopoverPlacement.Bottom) {
            // The clamp keeps the arrow's base clear of both corner arcs. With width 200, r 8 and
            // aw 16, the range is 16..184, so an offset of 300 gives cx 184 and a base from 176 to
            // 192. coerceIn throws if the side is shorter than 2r + aw.
            val cx = arrowOffsetPx.coerceIn(left + r + halfAw, right - r - halfAw)
            val arrowLeft = cx - halfAw
            val arrowRight = cx + halfAw
            // Each cubic bends from the flat base toward a point 2px beside the tip and 1px below
            // it, which gives a rounded tip rather than a sharp corner.
            path.lineTo(arrowLeft, top)
            // Spike upward, then back down
            path.cubicTo(
                arrowLeft + halfAw * .3f, top,
                cx - 2f, top - ah + 1f,
                cx, top - ah,
            )
            path.cubicTo(
                cx + 2f, top - ah + 1f,
                arrowRight - halfAw * .3f, top,
                arrowRight, top,
            )
        }
        path.lineTo(right - r, top)
        // Angles run clockwise from the positive x axis because y grows downward, so -90 to 0
        // sweeps the top-right corner.
        path.arcTo(Rect(right - r * 2, top, right, top + r * 2), -90f, 90f, forceMoveTo = false)

        // Right edge (with optional rightward-pointing arrow)
        if (placement == PopoverPlacement.Start) {
            // This is the same clamp as for the top edge, applied vertically so the arrow stays
            // between the right-side corner arcs.
            val cy = arrowOffsetPx.coerceIn(top + r + halfAw, bottom - r - halfAw)
            val arrowTop = cy - halfAw
            val arrowBottom = cy + halfAw
            path.lineTo(right, arrowTop)
            path.cubicTo(
                right, arrowTop + halfAw * .3f,
                right + ah - 1f, cy - 2f,
                right + ah, cy,
            )
            path.cubicTo(
                right + ah - 1f, cy + 2f,
                right, arrowBottom - halfAw * .3f,
                right, arrowBottom,
            )
        }
        path.lineTo(right, bottom - r)
        path.arcTo(Rect(right - r * 2, bottom - r * 2, right, bottom), 0f, 90f, forceMoveTo = false)

        // Bottom edge (with optional downward-pointing arrow)
        if (placement == PopoverPlacement.Top) {
            // The bottom edge is traced right to left, so the arrow's right base point is reached
            // first and the curves mirror the top arrow.
            val cx = arrowOffsetPx.coerceIn(left + r + halfAw, right - r - halfAw)
            val arrowRight = cx + halfAw
            val arrowLeft = cx - halfAw
            path.lineTo(arrowRight, bottom)
            path.cubicTo(
                arrowRight - halfAw * .3f, bottom,
                cx + 2f, bottom + ah - 1f,
                cx, bottom + ah,
            )
            path.cubicTo(
                cx - 2f, bottom + ah - 1f,
                arrowLeft + halfAw * .3f, bottom,
                arrowLeft, bottom,
            )
        }
        path.lineTo(left + r, bottom)
        path.arcTo(Rect(left, bottom - r * 2, left + r * 2, bottom), 90f, 90f, forceMoveTo = false)

        // Left edge (with optional leftward-pointing arrow)
        if (placement == PopoverPlacement.End) {
            // The left edge is traced upward, so the path enters the arrow at its lower base point
            // and leaves at the upper one.
            val cy = arrowOffsetPx.coerceIn(top + r + halfAw, bottom - r - halfAw)
            val arrowBottom = cy + halfAw
            val arrowTop = cy - halfAw
            path.lineTo(left, arrowBottom)
            path.cubicTo(
                left, arrowBottom - halfAw * .3f,
                left - ah + 1f, cy + 2f,
                left - ah, cy,
            )
            path.cubicTo(
                left - ah + 1f, cy - 2f,
                left, arrowTop + halfAw * .3f,
                left, arrowTop,
            )
        }
        path.lineTo(left, top + r)
        // This arc ends at (left + r, top), the start point, so close only seals a path that is
        // already continuous.
        path.arcTo(Rect(left, top, left + r * 2, top + r * 2), 180f, 90f, forceMoveTo = false)

        path.close()
        return path
    }
}
