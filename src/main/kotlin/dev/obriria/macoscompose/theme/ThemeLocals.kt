package dev.obriria.macoscompose.theme

import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.compositionLocalOf
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import io.github.fletchmckee.liquid.LiquidState

/** The macOS control sizes; every style resolves its metrics per size through `xxxFor`. */
enum class ControlSize { Regular, Large, ExtraLarge, Small, Mini }

/** Control size for the controls below; [ControlSize.Regular] unless a parent provides another. */
val LocalControlSize: ProvidableCompositionLocal<ControlSize> = compositionLocalOf { ControlSize.Regular }

/** What a control is drawn on: the plain content area, or a glass panel. */
enum class Surface { ContentArea, OverGlass }

/** The surface the controls below sit on; [Surface.ContentArea] unless a glass panel provides it. */
val LocalSurface: ProvidableCompositionLocal<Surface> = compositionLocalOf { Surface.ContentArea }

/** Whether the window is the active (key) window; inactive windows draw controls in grey. */
val LocalWindowActive: ProvidableCompositionLocal<Boolean> = compositionLocalOf { true }

/** Text style that [dev.obriria.macoscompose.components.Text] uses when none is given. */
val LocalTextStyle: ProvidableCompositionLocal<TextStyle> = compositionLocalOf { TextStyle.Default }

/** Colour of text and icons when none is given. */
val LocalContentColor: ProvidableCompositionLocal<Color> = compositionLocalOf { Color.Black }

/** The liquid-glass state of the window content, when a parent records one; null otherwise. */
val LocalLiquidState: ProvidableCompositionLocal<LiquidState?> = staticCompositionLocalOf { null }

/** The liquid-glass state of the toolbar area, when a parent records one; null otherwise. */
val LocalToolbarGlassState: ProvidableCompositionLocal<LiquidState?> = staticCompositionLocalOf { null }

/** Width of the sidebar that the content below is laid out in. */
val LocalSidebarWidth: ProvidableCompositionLocal<Dp> = compositionLocalOf { 0.dp }

/** Resize callbacks of the enclosing sidebar, or null outside a resizable sidebar. */
val LocalSidebarResize: ProvidableCompositionLocal<SidebarResizeCallbacks?> = compositionLocalOf { null }

/** Hides the enclosing sidebar, or null outside one. */
val LocalSidebarHide: ProvidableCompositionLocal<(() -> Unit)?> = compositionLocalOf { null }

/** Whether the enclosing sidebar is shown. */
val LocalSidebarVisible: ProvidableCompositionLocal<Boolean> = compositionLocalOf { false }

/**
 * Lets sidebar content resize its sidebar.
 *
 * @property onResize Called with the width change of one drag step.
 * @property onReset Called to return the sidebar to its ideal width.
 */
class SidebarResizeCallbacks(
    val onResize: (Dp) -> Unit,
    val onReset: () -> Unit,
)
