/*
 * Gathers the pieces a scaffold uses to lay out resizable columns under a title bar. These are the
 * width model (a fixed width, or a flexible ideal, min and max), the choice of visible columns,
 * the title bar style, and the composition locals through which a window host tells content about
 * native window controls, title bar relayout and sidebar glass. The composables turn these into
 * UI: a column box sized by the width model, a plain hairline, a draggable divider that reports
 * drag deltas in dp and double clicks for a width reset, a background box that clears focus on
 * unhandled taps, and the sidebar toggle. The current column width lives with the caller, which
 * passes it back into ResizableColumn after applying each onResize delta.
 */
package dev.obriria.macoscompose.components

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.gestures.detectHorizontalDragGestures
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.pointer.PointerIcon
import androidx.compose.ui.input.pointer.pointerHoverIcon
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import java.awt.Cursor

import dev.obriria.macoscompose.theme.MacosTheme

/**
 * The width of a [Scaffold] column.
 */
sealed class ColumnWidth {
    /** A column that is always [dp] wide. */
    data class Fixed(val dp: Dp) : ColumnWidth()

    /**
     * A column the user resizes by dragging its divider, between [min] and [max] (no upper bound
     * when null). It starts at [ideal], and a double click on the divider resets it.
     */
    data class Flexible(val ideal: Dp, val min: Dp, val max: Dp?) : ColumnWidth() {
        /** [ideal] kept inside min..max. */
        val resolvedEntryDp: Dp get() = ideal.coerceIn(min, max)
    }
}

/** The starting width of a column: its ideal width, or its fixed width. */
fun ColumnWidth.idealOrFixed(): Dp = when (this) {
    is ColumnWidth.Fixed -> dp
    is ColumnWidth.Flexible -> ideal
}

/** Which columns of a [Scaffold] are shown. */
enum class ColumnVisibility {
    /** The scaffold decides; it shows every column. */
    Automatic,

    /** Sidebar, content list and detail content. */
    All,

    /** Content list and detail content; the sidebar is hidden. */
    DoubleColumn,

    /** Only the detail content. */
    DetailOnly,
}

/**
 * The style of a window's title bar.
 *
 * @property height The title bar's height in dp.
 * @property iconSize The size of the title bar's icons.
 */
enum class TitleBarStyle(val height: Int, val iconSize: Dp) {
    /** Title and toolbar share one bar, as in a macOS window with a unified toolbar. */
    Unified(height = 52, iconSize = 16.dp),
}

/** The title bar style that title bar content sizes its icons by. */
val LocalTitleBarStyle = staticCompositionLocalOf { TitleBarStyle.Unified }

/**
 * Provided by a window host whose native title bar must be laid out again when the scaffold's
 * sidebar shows or hides; null when there is none.
 */
val LocalTitleBarRevalidate = staticCompositionLocalOf<(() -> Unit)?> { null }

/**
 * Provided by a window host that draws native glass behind the sidebar; it creates that glass
 * region. While one is installed, [Scaffold] paints no opaque background over the window.
 */
val LocalSidebarGlassRegionFactory = staticCompositionLocalOf<(() -> Unit)?> { null }

/**
 * The width the window's native controls take at the title bar's trailing edge, or
 * [Dp.Unspecified] when the window draws none there.
 */
val LocalWindowControlTrailingInset = staticCompositionLocalOf { Dp.Unspecified }

/**
 * The width the window's native controls (close, minimize, zoom) take at the title bar's leading
 * edge, or [Dp.Unspecified] when the window draws none there.
 */
val LocalWindowControlInset = staticCompositionLocalOf { Dp.Unspecified }

/** How a window draws its frame. */
enum class MacosWindowStyle {
    /** The frame that the theme gives. */
    fromTheme,

    /** A raised, three-dimensional frame. */
    the3D,
}

/** True where windows draw the native macOS window controls, that is, on macOS. */
val macOSWindowsEnabled: Boolean = System.getProperty("os.name").startsWith("Mac")

/**
 * A [Box] that never holds focus itself: a click on its background, one that no child takes,
 * clears the focus, which ends any text editing.
 */
@Composable
fun UnfocusableBox(
    modifier: Modifier = Modifier,
    content: @Composable BoxScope.() -> Unit,
) {
    // Keying pointerInput on the focus manager restarts the detector if a different manager is
    // provided, so the lambda never clears focus on an old one.
    val focusManager = LocalFocusManager.current
    Box(
        modifier = modifier.pointerInput(focusManager) {
            // detectTapGestures ignores presses that a clickable child has already consumed, so
            // only taps on the bare background clear focus.
            detectTapGestures { focusManager.clearFocus() }
        },
        content = content,
    )
}

/**
 * A hairline between two columns, as tall as its row.
 */
@Composable
fun VerticalDivider(color: Color) {
    // Unlike ColumnDivider, this takes no pointer input; it only draws a fixed 1 dp line.
    Box(Modifier.fillMaxHeight().width(1.dp).background(color))
}

/**
 * The draggable edge of a resizable column, shown as a resize cursor over a thin strip.
 *
 * @param onResize Called with the horizontal drag distance of each drag step, positive to the right.
 * @param onResetWidth Called on a double click.
 */
@Composable
fun ColumnDivider(
    onResize: (Dp) -> Unit,
    onResetWidth: () -> Unit,
) {
    // The gesture detectors start once; they call the latest callbacks.
    val currentOnResize by rememberUpdatedState(onResize)
    val currentOnResetWidth by rememberUpdatedState(onResetWidth)
    // The 4 dp strip is the hit area for both detectors. They sit in two separate pointerInput
    // blocks because each detector is a suspending loop that owns its block's gesture handling.
    Box(
        Modifier
            .fillMaxHeight()
            .width(4.dp)
            .pointerHoverIcon(PointerIcon(Cursor(Cursor.E_RESIZE_CURSOR)))
            .pointerInput(Unit) {
                // Each event carries only the horizontal delta since the previous one. Consuming
                // the change keeps parents, such as scroll containers, from also acting on it.
                detectHorizontalDragGestures { change, dragAmount ->
                    change.consume()
                    // toDp converts with the current density; for example, a 6 px move at density
                    // 2 reports 3 dp.
                    currentOnResize(dragAmount.toDp())
                }
            }
            .pointerInput(Unit) {
                // Only the second tap of a double tap triggers the reset; a single tap does
                // nothing here.
                detectTapGestures(onDoubleTap = { currentOnResetWidth() })
            },
    )
}

/**
 * A scaffold column: [currentWidth] wide when [width] is [ColumnWidth.Flexible], else its fixed
 * width.
 */
@Composable
fun ResizableColumn(
    width: ColumnWidth,
    currentWidth: Dp,
    modifier: Modifier = Modifier,
    content: @Composable () -> Unit,
) {
    // No clamping happens here, so a flexible column is exactly currentWidth wide. For example,
    // Flexible(ideal = 240.dp, min = 200.dp, max = 300.dp) with a currentWidth of 350 dp yields
    // 350 dp, so keeping the width within min..max falls to the caller.
    Box(modifier.width(if (width is ColumnWidth.Fixed) width.dp else currentWidth)) {
        content()
    }
}

/**
 * The title bar button that shows or hides the sidebar, drawn with the sidebar icon.
 *
 * @param expanded Whether the sidebar is shown; the button reads "Hide Sidebar" then, else
 *   "Show Sidebar".
 * @param onToggle Called on a click.
 */
@Composable
fun SidebarToggleButton(
    expanded: Boolean,
    onToggle: () -> Unit,
) {
    // Clipping before clickable keeps the default press highlight inside the small rounded shape.
    // The 4 dp padding sits inside the hit area and enlarges it around the icon.
    Box(
        modifier = Modifier
            .clip(MacosTheme.shapes.small)
            .clickable(role = Role.Button, onClick = onToggle)
            .semantics { contentDescription = if (expanded) "Hide Sidebar" else "Show Sidebar" }
            .padding(4.dp),
        contentAlignment = Alignment.Center,
    ) {
        // The icon stays the same in both states; only the accessibility label follows expanded.
        ComposableSingletonsTitleBar.panelLeftIcon()
    }
}
