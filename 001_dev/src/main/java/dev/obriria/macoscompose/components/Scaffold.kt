package dev.obriria.macoscompose.components

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.tween
import androidx.compose.animation.expandHorizontally
import androidx.compose.animation.shrinkHorizontally
import androidx.compose.animation.slideInHorizontally
import androidx.compose.animation.slideOutHorizontally
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.dp

import dev.obriria.macoscompose.theme.LocalLiquidState
import dev.obriria.macoscompose.theme.LocalToolbarGlassState
import dev.obriria.macoscompose.theme.MacosTheme
import dev.obriria.macoscompose.theme.SpringPreset
import dev.obriria.macoscompose.theme.macosSpring

import io.github.fletchmckee.liquid.LiquidScope
import io.github.fletchmckee.liquid.liquefiable
import io.github.fletchmckee.liquid.liquid
import io.github.fletchmckee.liquid.rememberLiquidState

/**
 * Gap and edge padding around the scaffold's own sidebar toggle.
 */
private val SidebarToggleGap = 8.dp
private val SidebarToggleEdgePadding = 20.dp

/**
 * A macOS-style window scaffold with an optional sidebar, content list, detail content,
 * inspector, title bar and bottom bar.
 *
 * @param columnVisibility Which columns are shown. [ColumnVisibility.Automatic] shows all of them.
 * @param onColumnVisibilityChange When set together with [sidebar], the scaffold shows its own
 *   sidebar toggle and reports the requested column visibility here.
 * @param titleBar Slot content for the title bar area.
 * @param titleBarStyle The title bar style; provides the default [titleBarHeight].
 * @param titleBarHeight The height of the title bar in dp.
 * @param titleBarGlassTint Tint color for the title bar and bottom bar glass.
 *   Default is transparent (no tint).
 * @param showDividers Whether to show subtle borders between columns and separating the bottom bar.
 * @param inspectorVisible Whether the inspector is currently visible.
 * @param inspectorWidth Width of the inspector.
 * @param contentListWidth Width of the optional content list column.
 * @param bottomBar Slot content for the bottom bar. Drawn only over the detail column.
 * @param bottomBarHeight Height of the bottom bar in dp.
 * @param content Detail content. Receives [PaddingValues] with the title bar's top inset and
 *   the bottom bar's bottom inset.
 */
@Composable
fun Scaffold(
    modifier: Modifier = Modifier,
    containerColor: Color = MacosTheme.colorScheme.background,
    columnVisibility: ColumnVisibility = ColumnVisibility.Automatic,
    onColumnVisibilityChange: ((ColumnVisibility) -> Unit)? = null,
    sidebar: (@Composable () -> Unit)? = null,
    sidebarWidth: ColumnWidth = ColumnWidth.Fixed(240.dp),
    contentList: (@Composable () -> Unit)? = null,
    contentListWidth: ColumnWidth = ColumnWidth.Fixed(250.dp),
    inspector: (@Composable () -> Unit)? = null,
    inspectorVisible: Boolean = false,
    onInspectorVisibleChange: ((Boolean) -> Unit)? = null,
    inspectorWidth: ColumnWidth = ColumnWidth.Fixed(260.dp),
    titleBar: (@Composable () -> Unit)? = null,
    titleBarStyle: TitleBarStyle = TitleBarStyle.Unified,
    titleBarHeight: Int = titleBarStyle.height,
    titleBarGlassTint: Color = Color.Transparent,
    showDividers: Boolean = false,
    bottomBar: (@Composable () -> Unit)? = null,
    bottomBarHeight: Int = 38,
    content: @Composable (PaddingValues) -> Unit,
) {
    // Automatic resolves to All here, so an Automatic caller sees every column, and the first
    // toggle from Automatic requests DoubleColumn.
    val effectiveVisibility =
        if (columnVisibility == ColumnVisibility.Automatic) ColumnVisibility.All else columnVisibility
    // The sidebar shows only under All; DoubleColumn hides just the sidebar, and DetailOnly also
    // hides the content list.
    val showSidebar = sidebar != null && effectiveVisibility == ColumnVisibility.All
    val showContentList = contentList != null && effectiveVisibility != ColumnVisibility.DetailOnly

    // Scaffold renders its own sidebar toggle only when the caller manages column visibility.
    val managedToggle = sidebar != null && onColumnVisibilityChange != null
    // Keyed on the current visibility and callback so the lambda never toggles from a stale value.
    // Any state other than All, including DetailOnly, toggles to All.
    val toggleSidebar = remember(effectiveVisibility, onColumnVisibilityChange) {
        {
            // Toggle between All (sidebar shown) and DoubleColumn (sidebar hidden)
            val newVisibility = if (effectiveVisibility == ColumnVisibility.All) {
                ColumnVisibility.DoubleColumn
            } else {
                ColumnVisibility.All
            }
            onColumnVisibilityChange?.invoke(newVisibility)
        }
    }

    // Remembered without keys, so each starting width comes from the first composition only. Later
    // changes to the width parameters do not reset it.
    val resolvedSidebarWidth = remember { mutableStateOf(sidebarWidth.idealOrFixed()) }
    val resolvedContentListWidth = remember { mutableStateOf(contentListWidth.idealOrFixed()) }
    val resolvedInspectorWidth = remember { mutableStateOf(inspectorWidth.idealOrFixed()) }

    // Insets that keep column content clear of the title bar and the bottom bar.
    val topPadding = if (titleBar != null) titleBarHeight.dp else 0.dp
    // The bottom inset is passed only to the detail content, because the bottom bar covers that
    // column alone. The content list and inspector get only the top inset.
    val bottomPadding = if (bottomBar != null) bottomBarHeight.dp else 0.dp
    val contentPadding = PaddingValues(top = topPadding, bottom = bottomPadding)

    // Two separate glass states are used. The title bar samples the whole column area, while the
    // bottom bar samples only the detail column.
    val titleBarGlassState = rememberLiquidState()
    val bottomBarGlassState = rememberLiquidState()
    // App-root liquid state, provided to the title bar as the toolbar glass state.
    val rootLiquidState = LocalLiquidState.current

    // Ask the host to revalidate the title bar whenever the sidebar visibility changes.
    val revalidateTitleBar = LocalTitleBarRevalidate.current
    // Runs on first composition and again each time the sidebar's visibility flips. It does
    // nothing when no host provides the callback.
    LaunchedEffect(showSidebar) { revalidateTitleBar?.invoke() }
    val isDark = MacosTheme.colorScheme.isDark
    val glassTint = titleBarGlassTint
    // Divider borders between columns
    val borderColor = if (showDividers) {
        // When dividers are off, they are still composed with a transparent color, so the layout
        // stays the same either way.
        if (isDark) Color.Black.copy(alpha = 0.5f) else Color.Black.copy(alpha = 0.1f)
    } else {
        Color.Transparent
    }

    // Glass tint for the title bar and bottom bar, and the bottom bar's separator line.
    val glassLiquid = remember<LiquidScope.() -> Unit>(glassTint) {
        { color = glassTint }
    }
    // The separator is a 0.5 dp line along the bar's top edge at y = 0. It is drawn behind the bar
    // content, so the content paints over it.
    val drawBorder = remember<DrawScope.() -> Unit>(borderColor) {
        {
            // Converted inside the draw block so the current density applies.
            val strokeWidth = 0.5.dp.toPx()
            drawLine(
                color = borderColor,
                start = Offset(0f, 0f),
                end = Offset(size.width, 0f),
                strokeWidth = strokeWidth,
            )
        }
    }

    // With a native sidebar-glass factory installed the root must not paint an opaque
    // background over the native glass.
    val nativeSidebarGlass = LocalSidebarGlassRegionFactory.current != null
    // Without a native sidebar glass factory, the container color is painted across the whole
    // window, including behind the sidebar.
    Row(
        modifier = modifier
            .fillMaxSize()
            .then(if (nativeSidebarGlass) Modifier else Modifier.background(containerColor)),
    ) {
        // Sidebar panel — slides and expands in from the start edge when shown.
        if (sidebar != null) {
            // Both tweens share a duration and easing so the slide and the width change finish
            // together.
            val snappySpring = tween<IntSize>(
                durationMillis = 250, easing = FastOutSlowInEasing,
            )
            val snappyOffsetSpring = tween<IntOffset>(
                durationMillis = 250, easing = FastOutSlowInEasing,
            )
            // Both enter and exit offsets are half the sidebar's width toward the start edge. For
            // example, a 240 px sidebar slides in from -120 px and slides out to -120 px while its
            // width expands or shrinks.
            val slideLeft = remember { { fullWidth: Int -> -fullWidth / 2 } }
            val slideRight = remember { { fullWidth: Int -> -fullWidth / 2 } }
            AnimatedVisibility(
                visible = showSidebar,
                enter = slideInHorizontally(snappyOffsetSpring, slideLeft) +
                    expandHorizontally(snappySpring, alignment = Alignment.Start),
                exit = slideOutHorizontally(snappyOffsetSpring, slideRight) +
                    shrinkHorizontally(snappySpring, alignment = Alignment.Start),
            ) {
                ResizableColumn(
                    width = sidebarWidth,
                    currentWidth = resolvedSidebarWidth.value,
                    modifier = Modifier.fillMaxHeight(),
                ) {
                    Box(Modifier.fillMaxSize()) {
                        sidebar()
                        // The toggle is composed after the sidebar content, so it draws on top of
                        // it.
                        if (managedToggle) {
                            // Toggle inside the visible sidebar.
                            Box(
                                modifier = Modifier
                                    .fillMaxWidth()
                                    .padding(horizontal = SidebarToggleEdgePadding, vertical = SidebarToggleGap),
                            ) {
                                // During the exit animation, showSidebar is already false while
                                // this button is still on screen, so it shows the collapsed state.
                                SidebarToggleButton(expanded = showSidebar, onToggle = toggleSidebar)
                            }
                        }
                    }
                }
            }
        }

        // Content list, detail content and inspector; the title bar glass captures this area,
        // the bottom bar glass captures only the detail column.
        Box(Modifier
            .weight(1f)
            .fillMaxHeight()) {
            // The title bar is composed after this box in the same parent, so it draws over the
            // top of all three columns and can sample them.
            Box(
                Modifier
                    .fillMaxSize()
                    .liquefiable(titleBarGlassState)
                    .background(containerColor),
            ) {
                Row(Modifier.fillMaxSize()) {
                    // Content list panel (optional) — hidden when not visible.
                    if (contentList != null) {
                        AnimatedVisibility(
                            visible = showContentList,
                            enter = expandHorizontally(macosSpring(SpringPreset.Snappy), alignment = Alignment.Start),
                            exit = shrinkHorizontally(macosSpring(SpringPreset.Snappy), alignment = Alignment.Start),
                        ) {
                            Row {
                                ResizableColumn(
                                    width = contentListWidth,
                                    currentWidth = resolvedContentListWidth.value,
                                    modifier = Modifier.fillMaxHeight(),
                                ) {
                                    // Only the top inset is applied here, so the list starts below
                                    // the title bar and runs to the bottom edge.
                                    Box(
                                        Modifier
                                            .fillMaxSize()
                                            .padding(top = topPadding),
                                    ) {
                                        contentList()
                                    }
                                }
                                // Divider on the content list's trailing edge, animated with the column.
                                VerticalDivider(color = borderColor)
                            }
                        }
                    }

                    // Detail content, captured by the bottom bar's glass.
                    Box(Modifier
                        .weight(1f)
                        .fillMaxHeight()) {
                        // Content fills the column and receives the insets as padding instead of
                        // being shrunk, so it stays underneath both bars for the glass to sample.
                        Box(
                            Modifier
                                .fillMaxSize()
                                .liquefiable(bottomBarGlassState)
                                .background(containerColor),
                        ) {
                            content(contentPadding)
                        }

                        // Bottom bar, limited to the detail column.
                        if (bottomBar != null) {
                            // The bottom bar overlays the bottom of the detail content rather than
                            // reserving layout space for itself.
                            Box(
                                modifier = Modifier
                                    .align(Alignment.BottomCenter)
                                    .fillMaxWidth()
                                    .height(bottomBarHeight.dp)
                                    .liquid(bottomBarGlassState, glassLiquid)
                                    .drawBehind(drawBorder),
                            ) {
                                bottomBar()
                            }
                        }
                    }

                    // Inspector panel (optional), expanding from the trailing edge.
                    if (inspector != null) {
                        AnimatedVisibility(
                            visible = inspectorVisible,
                            enter = expandHorizontally(macosSpring(SpringPreset.Snappy), alignment = Alignment.End),
                            exit = shrinkHorizontally(macosSpring(SpringPreset.Snappy), alignment = Alignment.End),
                        ) {
                            Row {
                                // The divider sits on the inspector's leading edge inside the
                                // animated block, so it appears and disappears with the inspector.
                                VerticalDivider(color = borderColor)
                                ResizableColumn(
                                    edge = ResizableColumnEdge.Trailing,
                                    width = inspectorWidth,
                                    currentWidth = resolvedInspectorWidth.value,
                                    modifier = Modifier.fillMaxHeight(),
                                ) {
                                    Box(
                                        Modifier
                                            .fillMaxSize()
                                            .padding(top = topPadding),
                                    ) {
                                        inspector()
                                    }
                                }
                            }
                        }
                    }
                }
            }

            // Title bar glass over the columns; also drawn without a title bar slot when the
            // scaffold owns the sidebar toggle.
            if (titleBar != null || managedToggle) {
                val titleBarGlassModifier = Modifier
                    .liquid(titleBarGlassState, glassLiquid)
                // Keep title bar content clear of the native trailing window controls.
                val controlTrailingWidth = LocalWindowControlTrailingInset.current
                    .takeIf { it != Dp.Unspecified } ?: 0.dp
                // Title bar content sees the app-root liquid state as its toolbar glass, not the
                // scaffold's own title bar glass state.
                CompositionLocalProvider(LocalToolbarGlassState provides rootLiquidState) {
                    // Padding comes after the glass modifier, so the glass spans the full width
                    // behind the window controls while only the content is inset.
                    Row(
                        modifier = Modifier
                            .align(Alignment.TopStart)
                            .fillMaxWidth()
                            .then(titleBarGlassModifier)
                            .padding(end = controlTrailingWidth),
                        verticalAlignment = Alignment.CenterVertically,
                    ) {
                        // This copy of the toggle is shown only while the sidebar is hidden. While
                        // the sidebar is shown, the copy inside the sidebar is used instead.
                        if (managedToggle && !showSidebar) {
                            // Toggle in the title bar while the sidebar is hidden.
                            Box(Modifier.padding(start = SidebarToggleEdgePadding, end = SidebarToggleGap)) {
                                SidebarToggleButton(expanded = showSidebar, onToggle = toggleSidebar)
                            }
                        }
                        if (titleBar != null) {
                            // The title bar slot takes whatever width is left after the toggle.
                            Box(Modifier.weight(1f)) {
                                titleBar()
                            }
                        }
                    }
                }
            }
        }
    }
}
