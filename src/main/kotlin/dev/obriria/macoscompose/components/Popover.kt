/*
 * Shows a bubble of content in a focusable popup below an anchor composable while a flag is set.
 * The anchor is composed in a Box, and the Popup, placed by BelowAnchorPositionProvider, puts its
 * top edge gapPx under the anchor's bottom edge, centred horizontally. The bubble's outline comes
 * from CenteredBubbleShape, which hands off to PopoverBubbleShape with the arrow at half the
 * bubble's width. The arrow therefore points at the anchor's centre only because the provider
 * centres the popup on it. The same three size constants feed both the drawn shape and the
 * bubble's minimum width and padding.
 */
package dev.obriria.macoscompose.components

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Outline
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.IntRect
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Popup
import androidx.compose.ui.window.PopupPositionProvider
import androidx.compose.ui.window.PopupProperties

import dev.obriria.macoscompose.theme.MacosTheme

/**
 * These constants are shared by the outline and the layout, so a change here resizes both the
 * drawn arrow and the space reserved for it.
 */
private val PopoverCornerRadius = 10.dp
private val PopoverArrowWidth = 16.dp
private val PopoverArrowHeight = 8.dp

/**
 * The bubble's outline: a [PopoverBubbleShape] placed [PopoverPlacement.Bottom] of its anchor, its
 * arrow at the middle of the bubble's top edge, which [BelowAnchorPositionProvider] centres on the
 * anchor.
 */
private object CenteredBubbleShape : Shape {
    /**
     * This receives the bubble's measured size, so the arrow stays centred as the content changes
     * the width. For example, a 200 px wide bubble gets its arrow at x = 100.
     */
    override fun createOutline(
        size: Size,
        layoutDirection: LayoutDirection,
        density: Density,
    ): Outline =
        PopoverBubbleShape(
            placement = PopoverPlacement.Bottom,
            arrowOffsetPx = size.width / 2f,
            cornerRadius = PopoverCornerRadius,
            arrowWidth = PopoverArrowWidth,
            arrowHeight = PopoverArrowHeight,
        ).createOutline(size, layoutDirection, density)
}

/**
 * Places a popup [gapPx] pixels below its anchor, centred on it when [centered], else flush with
 * its start edge.
 */
internal class BelowAnchorPositionProvider(
    private val gapPx: Int,
    private val centered: Boolean,
) : PopupPositionProvider {
    /**
     * Only the anchor bounds and the popup's width enter the result; the window size and layout
     * direction do not. Example: an anchor spanning left 40 to right 140 with bottom 30, a popup
     * 200 wide and a gap of 4 give x = 90 − 100 = −10 and y = 34. Integer division drops a half
     * pixel for odd widths.
     */
    override fun calculatePosition(
        anchorBounds: IntRect,
        windowSize: IntSize,
        layoutDirection: LayoutDirection,
        popupContentSize: IntSize,
    ): IntOffset = IntOffset(
        x = if (centered) anchorBounds.center.x - popupContentSize.width / 2 else anchorBounds.left,
        y = anchorBounds.bottom + gapPx,
    )
}

/**
 * A macOS-style popover: while [expanded], [popoverContent] shows in a bubble below [content],
 * its arrow pointing at it. A click outside the bubble calls [onDismissRequest].
 *
 * ```kotlin
 * var expanded by remember { mutableStateOf(false) }
 * Popover(
 *     expanded = expanded,
 *     onDismissRequest = { expanded = false },
 *     content = { PushButton(onClick = { expanded = !expanded }) { Text("Open Popover") } },
 *     popoverContent = { Text("Popover content") },
 * )
 * ```
 */
@Composable
fun Popover(
    expanded: Boolean,
    onDismissRequest: () -> Unit,
    modifier: Modifier = Modifier,
    content: @Composable () -> Unit,
    popoverContent: @Composable () -> Unit,
) {
    val colors = MacosTheme.colorScheme
    // The gap is rounded to whole pixels once here because the provider works in integer pixel
    // offsets.
    val gapPx = with(LocalDensity.current) { 4.dp.roundToPx() }
    Box(modifier = modifier) {
        content()
        // The Popup leaves the composition as soon as expanded turns false, so closing relies on
        // the caller clearing its flag in onDismissRequest.
        if (expanded) {
            // A focusable popup takes keyboard focus and reports clicks outside it through
            // onDismissRequest.
            Popup(
                popupPositionProvider = BelowAnchorPositionProvider(gapPx, centered = true),
                onDismissRequest = onDismissRequest,
                properties = PopupProperties(focusable = true),
            ) {
                // The shadow, fill and border all use one bubble shape, so the arrow is filled and
                // outlined together with the body. The minimum width works out to 2 × 10 + 16 = 36
                // dp.
                Box(
                    modifier = Modifier
                        // The arrow needs its own width and both corner radii along the top edge.
                        .widthIn(min = PopoverCornerRadius * 2 + PopoverArrowWidth)
                        .shadow(8.dp, CenteredBubbleShape)
                        .background(colors.surface, CenteredBubbleShape)
                        .border(0.5.dp, colors.outlineVariant, CenteredBubbleShape)
                        // The top padding keeps the content clear of the arrow's strip.
                        .padding(12.dp)
                        .padding(top = PopoverArrowHeight),
                ) {
                    popoverContent()
                }
            }
        }
    }
}
