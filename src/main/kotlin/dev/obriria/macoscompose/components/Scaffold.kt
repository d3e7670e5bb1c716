/*
 * Lays out a macOS-style window in Compose through two `Scaffold` overloads. The first builds a
 * row with an animated sidebar, then a weighted area. That area holds an optional content list,
 * the detail content and an animated inspector, with title bar and bottom bar glass drawn on top.
 * Resizable column widths live in remembered `MutableState<Dp>` values that divider callbacks
 * clamp and reset. Visibility flows down from `columnVisibility` and `inspectorVisible`, and
 * toggle requests flow back up through `onColumnVisibilityChange`. The second overload arranges a
 * top bar, a resizable content list with a glass bottom bar, and a detail panel sliding in from
 * the end, all sampling one shared liquid state.
 */
package dev.obriria.macoscompose.components

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.animateDpAsState
import androidx.compose.animation.core.tween
import androidx.compose.animation.expandHorizontally
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.shrinkHorizontally
import androidx.compose.animation.slideInHorizontally
import androidx.compose.animation.slideOutHorizontally
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.isSpecified

import dev.obriria.macoscompose.theme.LocalLiquidState
import dev.obriria.macoscompose.theme.LocalSidebarHide
import dev.obriria.macoscompose.theme.LocalSidebarResize
import dev.obriria.macoscompose.theme.LocalSidebarVisible
import dev.obriria.macoscompose.theme.LocalSidebarWidth
import dev.obriria.macoscompose.theme.LocalToolbarGlassState
import dev.obriria.macoscompose.theme.MacosTheme
import dev.obriria.macoscompose.theme.SidebarResizeCallbacks
import dev.obriria.macoscompose.theme.SpringPreset
import dev.obriria.macoscompose.theme.macosSpring

import io.github.fletchmckee.liquid.LiquidScope
import io.github.fletchmckee.liquid.LiquidState
import io.github.fletchmckee.liquid.liquefiable
import io.github.fletchmckee.liquid.liquid
import io.github.fletchmckee.liquid.rememberLiquidState

/**
 * Gap and edge padding around the scaffold's own sidebar toggle.
 */
private val SidebarToggleGap = 8.dp
/**
 * The edge value is the horizontal padding and the gap value is the vertical padding of the toggle
 * box inside the visible sidebar.
 */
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
    // Automatic is mapped to All here, so every check below compares against the resolved value
    // and never sees Automatic.
    val effectiveVisibility =
        if (columnVisibility == ColumnVisibility.Automatic) ColumnVisibility.All else columnVisibility
    // The sidebar is shown only in All, so DoubleColumn hides the sidebar. The content list, by
    // contrast, is hidden only in DetailOnly.
    val showSidebar = sidebar != null && effectiveVisibility == ColumnVisibility.All
    // Example: DoubleColumn with both slots set gives showSidebar false and showContentList true.
    val showContentList = contentList != null && effectiveVisibility != ColumnVisibility.DetailOnly

    // Scaffold renders its own sidebar toggle only when the caller manages column visibility.
    val managedToggle = sidebar != null && onColumnVisibilityChange != null
    // The keys rebuild the lambda whenever the visibility or the callback changes. Without them
    // the lambda would keep the first captured visibility and keep requesting the same value.
    val toggleSidebar: () -> Unit = remember(effectiveVisibility, onColumnVisibilityChange) {
        {
            // Toggle between All (sidebar shown) and DoubleColumn (sidebar hidden)
            val newVisibility = if (effectiveVisibility == ColumnVisibility.All) {
                // Any state other than All, including DetailOnly, leads to All on the next toggle.
                ColumnVisibility.DoubleColumn
            } else {
                ColumnVisibility.All
            }
            // The scaffold never changes visibility itself. Nothing moves until the caller passes
            // the reported value back in as `columnVisibility`.
            onColumnVisibilityChange?.invoke(newVisibility)
        }
    }

    // Each `remember` has no key, so the initial width is read once. Later changes to the width
    // parameters do not reset it; only the resize and reset callbacks write to these states.
    val resolvedSidebarWidth = remember { mutableStateOf(sidebarWidth.idealOrFixed()) }
    val resolvedContentListWidth = remember { mutableStateOf(contentListWidth.idealOrFixed()) }
    val resolvedInspectorWidth = remember { mutableStateOf(inspectorWidth.idealOrFixed()) }

    // Insets that keep column content clear of the title bar and the bottom bar.
    val topPadding = if (titleBar != null) titleBarHeight.dp else 0.dp
    // Example: a title bar of height 52 and a bottom bar of 38 give top 52.dp and bottom 38.dp.
    // Both bars overlay the columns, so column content must apply this padding itself.
    val bottomPadding = if (bottomBar != null) bottomBarHeight.dp else 0.dp
    val contentPadding = PaddingValues(top = topPadding, bottom = bottomPadding)

    // Two states are used because the title bar glass samples the whole column area, while the
    // bottom bar glass samples only the detail column.
    val titleBarGlassState = rememberLiquidState()
    val bottomBarGlassState = rememberLiquidState()
    // App-root liquid state, provided to the title bar as the toolbar glass state.
    val rootLiquidState = LocalLiquidState.current

    // Ask the host to revalidate the title bar whenever the sidebar visibility changes.
    val revalidateTitleBar = LocalTitleBarRevalidate.current
    // Keyed on `showSidebar`, so it runs on first composition and after every sidebar show or
    // hide. With no provider, the safe call does nothing.
    LaunchedEffect(showSidebar) { revalidateTitleBar?.invoke() }
    val isDark = MacosTheme.colorScheme.isDark
    // Divider borders between columns
    val borderColor = if (showDividers) {
        // The dark scheme uses a stronger black so the hairline stays visible against dark
        // backgrounds.
        if (isDark) Color.Black.copy(alpha = 0.5f) else Color.Black.copy(alpha = 0.1f)
    } else {
        Color.Transparent
    }

    // Glass tint for the title bar and bottom bar, and the bottom bar's separator line.
    val glassLiquid = remember<LiquidScope.() -> Unit>(titleBarGlassTint) {
        { tint = titleBarGlassTint }
    }
    // Draws a 0.5 dp hairline along the top edge of the bottom bar. With `showDividers` false the
    // color is transparent and nothing shows.
    val drawBorder = remember<DrawScope.() -> Unit>(borderColor) {
        {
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
    // The sidebar takes its own animated width, and the remaining space goes to the weighted Box
    // below.
    Row(
        modifier = modifier
            .fillMaxSize()
            .then(if (nativeSidebarGlass) Modifier else Modifier.background(containerColor)),
    ) {
        // Sidebar panel — slides and expands in from the start edge when shown.
        if (sidebar != null) {
            // Both tweens share 250 ms and the same easing, so the slide and the width change
            // finish together.
            val sidebarSizeTween = tween<IntSize>(
                durationMillis = 250, easing = FastOutSlowInEasing,
            )
            val sidebarOffsetTween = tween<IntOffset>(
                durationMillis = 250, easing = FastOutSlowInEasing,
            )
            // Maps the full width to minus half. Example: a 240 px sidebar starts 120 px beyond
            // the start edge while its clip expands from Start.
            val halfWidthToStart = remember { { fullWidth: Int -> -fullWidth / 2 } }
            AnimatedVisibility(
                visible = showSidebar,
                enter = slideInHorizontally(sidebarOffsetTween, halfWidthToStart) +
                    expandHorizontally(sidebarSizeTween, expandFrom = Alignment.Start),
                exit = slideOutHorizontally(sidebarOffsetTween, halfWidthToStart) +
                    shrinkHorizontally(sidebarSizeTween, shrinkTowards = Alignment.Start),
            ) {
                // `currentWidth` is read from the state's value here, so every resize recomposes
                // the column at its new width.
                ResizableColumn(
                    width = sidebarWidth,
                    currentWidth = resolvedSidebarWidth.value,
                    modifier = Modifier.fillMaxHeight(),
                ) {
                    Box(Modifier.fillMaxSize()) {
                        SidebarContent(
                            sidebarWidth = sidebarWidth,
                            managedToggle = managedToggle,
                            toggleSidebar = toggleSidebar,
                            showSidebar = showSidebar,
                            currentSidebarWidth = resolvedSidebarWidth,
                            sidebar = sidebar,
                            scope = this@AnimatedVisibility,
                        )
                        // This toggle lives inside the sidebar. The title bar toggle is visible
                        // only while `showSidebar` is false, so the two take turns.
                        if (managedToggle) {
                            // Toggle inside the visible sidebar.
                            Box(
                                modifier = Modifier
                                    .fillMaxWidth()
                                    .padding(horizontal = SidebarToggleEdgePadding, vertical = SidebarToggleGap),
                            ) {
                                // During the exit animation `showSidebar` is already false, so the
                                // button shows its collapsed state while sliding out.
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
            // The background is painted inside the liquefiable area, so the title bar glass
            // captures the container color, not just the column content.
            Box(
                Modifier
                    .fillMaxSize()
                    .liquefiable(titleBarGlassState)
                    .background(containerColor),
            ) {
                Row(Modifier.fillMaxSize()) {
                    // Content list panel (optional) — hidden when not visible.
                    if (contentList != null) {
                        // The list has its own visibility, independent of the sidebar, and
                        // animates with the Snappy spring from the start edge.
                        AnimatedVisibility(
                            visible = showContentList,
                            enter = expandHorizontally(macosSpring(SpringPreset.Snappy), expandFrom = Alignment.Start),
                            exit = shrinkHorizontally(macosSpring(SpringPreset.Snappy), shrinkTowards = Alignment.Start),
                        ) {
                            // The column, its divider and the trailing border sit in one Row, so
                            // all three expand and shrink together.
                            Row {
                                ResizableColumn(
                                    width = contentListWidth,
                                    currentWidth = resolvedContentListWidth.value,
                                    modifier = Modifier.fillMaxHeight(),
                                ) {
                                    // Only the top inset is applied here, because the bottom bar
                                    // covers the detail column alone.
                                    Box(
                                        Modifier
                                            .fillMaxSize()
                                            .padding(top = topPadding),
                                    ) {
                                        contentList()
                                    }
                                }
                                // A Flexible list resizes by its divider; a double click resets it.
                                if (contentListWidth is ColumnWidth.Flexible) {
                                    // The delta is added to the width, so dragging the divider
                                    // toward the end widens the list.
                                    ColumnDivider(
                                        onResize = { delta ->
                                            resizeContentList(contentListWidth, resolvedContentListWidth, delta)
                                        },
                                        onResetWidth = { resetContentList(contentListWidth, resolvedContentListWidth) },
                                    )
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
                        // Painting the container color here gives the bottom bar glass an opaque
                        // source beneath it.
                        Box(
                            Modifier
                                .fillMaxSize()
                                .liquefiable(bottomBarGlassState)
                                .background(containerColor),
                        ) {
                            // Content is drawn under both bars and receives the insets to keep
                            // itself clear of them.
                            content(contentPadding)
                        }

                        // Bottom bar, limited to the detail column.
                        if (bottomBar != null) {
                            // Aligned to the bottom of the detail Box, so it overlaps the content.
                            // Its height matches the bottom inset that content receives.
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
                        // Inspector visibility comes only from `inspectorVisible`, and the
                        // inspector expands from and shrinks toward the end edge.
                        AnimatedVisibility(
                            visible = inspectorVisible,
                            enter = expandHorizontally(macosSpring(SpringPreset.Snappy), expandFrom = Alignment.End),
                            exit = shrinkHorizontally(macosSpring(SpringPreset.Snappy), shrinkTowards = Alignment.End),
                        ) {
                            // `InspectorContent` extends `AnimatedVisibilityScope`, so it can be
                            // called only inside an `AnimatedVisibility` block such as this one.
                            InspectorContent(
                                inspectorWidth = inspectorWidth,
                                topPadding = topPadding,
                                borderColor = borderColor,
                                currentInspectorWidth = resolvedInspectorWidth,
                                inspector = inspector,
                            )
                        }
                    }
                }
            }

            // Title bar glass over the columns; also drawn without a title bar slot when the
            // scaffold owns the sidebar toggle.
            if (titleBar != null || managedToggle) {
                // The bar is as tall as the top inset that the columns get.
                val titleBarGlassModifier = Modifier
                    .height(titleBarHeight.dp)
                    .liquid(titleBarGlassState, glassLiquid)
                // Keep title bar content clear of the native trailing window controls.
                val controlTrailingWidth = LocalWindowControlTrailingInset.current
                    .takeIf { it != Dp.Unspecified } ?: 0.dp
                // Inside the title bar, the toolbar glass state is the app-root state rather than
                // `titleBarGlassState`, so toolbar glass samples the root content.
                CompositionLocalProvider(LocalToolbarGlassState provides rootLiquidState) {
                    // This is declared after the column Box, so it draws on top of the columns at
                    // the top of the weighted area.
                    scaffoldTitleBar(
                        titleBarGlassModifier = titleBarGlassModifier,
                        toolbarEndPadding = controlTrailingWidth,
                        managedToggle = managedToggle,
                        showSidebar = showSidebar,
                        toggleSidebar = toggleSidebar,
                        titleBar = titleBar,
                    )
                }
            }
        }
    }
}

// -- MutableState<Dp> as var property helpers --

private var MutableState<Dp>.dpValue: Float
	get() = value.value
	set(v) {
		// The getter returns the raw number and the setter wraps it back as dp. Example: 240.dp
		// reads as 240f, and writing 270f stores 270.dp.
		value = v.dp
	}

private val negateFirst: (Int) -> Int = { -it }
private val negateSecond: (Int) -> Int = { -it }

/**
 * Exposes the sidebar's current width, optional resize callbacks, hide action and visibility as
 * composition locals around the sidebar slot. Sidebar content can use them to drive its own
 * resizing and hide controls. Resize callbacks exist only for a Flexible width. The hide action
 * exists only when the scaffold manages the toggle.
 */
@Composable
private fun SidebarContent(
	sidebarWidth: ColumnWidth,
	managedToggle: Boolean,
	toggleSidebar: () -> Unit,
	showSidebar: Boolean,
	currentSidebarWidth: MutableState<Dp>,
	sidebar: @Composable () -> Unit,
	scope: AnimatedVisibilityScope,
) {
	val resizeCallbacks =
		if (sidebarWidth is ColumnWidth.Flexible) {
			// Clamps the new width to the Flexible range. Example: 240 + 30 = 270 within 180..320
			// stays 270, while 240 + 100 = 340 becomes 320.
			val onResize: (Dp) -> Unit =
				remember(sidebarWidth) {
					{ delta ->
						val newWidth =
							(currentSidebarWidth.dpValue + delta.value)
								.dp
								.coerceIn(sidebarWidth.min, sidebarWidth.max)
								.value
						// Writing the shared state recomposes both `ResizableColumn` and the
						// `LocalSidebarWidth` provider below.
						currentSidebarWidth.dpValue = newWidth
					}
				}
			// A reset returns straight to the ideal width, regardless of the current drag
			// position.
			val onReset: () -> Unit =
				remember(sidebarWidth) {
					{ currentSidebarWidth.dpValue = sidebarWidth.ideal.value }
				}
			// Both lambdas are remembered on `sidebarWidth`, so the callback object changes only
			// when the width spec changes.
			SidebarResizeCallbacks(onResize, onReset)
		} else {
			null
		}

	// Without a managed toggle, sidebar content gets a null hide action.
	val hideSidebar = if (managedToggle) toggleSidebar else null

	// Reading `dpValue` during composition subscribes this provider to the width state, so the
	// local updates on every resize.
	CompositionLocalProvider(
		LocalSidebarWidth provides currentSidebarWidth.dpValue.dp,
		LocalSidebarResize provides resizeCallbacks,
		LocalSidebarHide provides hideSidebar,
		LocalSidebarVisible provides showSidebar,
	) {
		sidebar()
	}
}

private fun DrawScope.drawBorder(
	borderColor: Color
) {
	// Vertical separator line (right edge)
	drawLine(
		color = borderColor,
		start = Offset(size.width, 0f),
		end = Offset(size.width, size.height),
		strokeWidth = 1.dp.toPx(),
	)
}

/**
 * Applies the same clamp as the sidebar. Example: 250 + (-60) = 190 with a minimum of 200 becomes
 * 200.
 */
private fun resizeContentList(
	contentListWidth: ColumnWidth.Flexible,
	currentContentListWidth: MutableState<Dp>,
	delta: Dp
) {
	val newWidth =
		(currentContentListWidth.dpValue + delta.value)
			.dp
			.coerceIn(contentListWidth.min, contentListWidth.max)
			.value
	currentContentListWidth.dpValue = newWidth
}

/**
 * A reset writes the ideal width straight to the state, with no animation.
 */
private fun resetContentList(
	contentListWidth: ColumnWidth.Flexible,
	currentContentListWidth: MutableState<Dp>
) {
	currentContentListWidth.dpValue = contentListWidth.ideal.value
}

/**
 * Lays out a simpler window. A surface-colored top bar column, a content-list column with a glass
 * bottom bar, and a detail panel that slides in from the end are all placed inside
 * `UnfocusableBox`. The top row is the liquid source that the bottom bar and detail panel glass
 * sample.
 */
@Suppress("AnimateAsStateLabel")
@Composable
fun Scaffold(
    modifier: Modifier = Modifier,
    contentListWidth: ColumnWidth = ColumnWidth.Flexible(ideal = 140.dp, min = 120.dp, max = 240.dp),
    detailWidth: ColumnWidth = ColumnWidth.Flexible(ideal = 240.dp, min = 240.dp, max = null),
    contentList: @Composable () -> Unit = {},
    detailContent: @Composable () -> Unit = {},
    content: @Composable () -> Unit = {},
    isDetailVisible: Boolean = false,
    topBar: @Composable () -> Unit = {},
    bottomBar: @Composable () -> Unit = {},
    floatingActionButton: @Composable () -> Unit = {},
    mode: MacosWindowStyle = MacosWindowStyle.fromTheme,
    isContentListVisible: Boolean = true,
    glassTint: Color = Color.Unspecified,
) {
    // The tertiary scheme color is used for every hairline in this overload, whatever the theme.
    val borderColor = MacosTheme.colorScheme.tertiary
    // Flexible widths start from `resolvedEntryDp`, and Fixed widths use their dp value.
    val contentListEntryWidth = when (contentListWidth) {
        is ColumnWidth.Flexible -> contentListWidth.resolvedEntryDp
        is ColumnWidth.Fixed -> contentListWidth.dp
    }

    // Room for the window control buttons when the window draws them.
    fun controlButtonsPaddingByMode() = if (macOSWindowsEnabled) {
        if (mode == MacosWindowStyle.the3D) 79.dp else 79.dp
    } else {
        // With `macOSWindowsEnabled` false, no room is reserved for window controls.
        0.dp
    }

    // Remembered without a key, so a new `contentListWidth` argument does not reset a width the
    // user has dragged.
    var currentContentListWidth by remember { mutableStateOf(contentListEntryWidth) }

    // Animated so the inset eases when window-control mode changes. The same value sizes the
    // spacer above the top bar and the list's top padding.
    val topPadding = animateDpAsState(controlButtonsPaddingByMode()).value
    // A single state is shared: the top row is liquefiable, and the bottom bar and detail panel
    // render glass from it.
    val liquidState = rememberLiquidState()
    UnfocusableBox(modifier) {
        // This row is the glass source, so anything drawn in it shows through the glass regions.
        Row(
            modifier = Modifier
                .background(MacosTheme.colorScheme.surfaceContainer)
                .fillMaxSize()
                .liquefiable(liquidState),
            horizontalArrangement = Arrangement.SpaceBetween,
        ) {
            Column(
                modifier = Modifier.background(MacosTheme.colorScheme.surface),
            ) {
                if (macOSWindowsEnabled) {
                    // A spacer the height of `topPadding` that keeps the top bar below the window
                    // controls.
                    Box(Modifier.fillMaxWidth().height(topPadding))
                }
                topBar()
            }
        }
        Column(
            modifier = Modifier.fillMaxHeight(),
        ) {
            // `weight(1f)` gives the list the height left over after the bottom bar measures.
            AnimatedVisibility(
                visible = isContentListVisible,
                modifier = Modifier.weight(1f),
            ) {
                Row(
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.Top,
                ) {
                    // The hairline is drawn at the right edge of the box, separating the list from
                    // what follows.
                    Box(
                        modifier = Modifier
                            .width(currentContentListWidth)
                            .fillMaxHeight()
                            .padding(top = topPadding)
                            .background(MacosTheme.colorScheme.surface)
                            .drawBehind {
                                drawLine(
                                    color = borderColor,
                                    start = Offset(size.width, 0f),
                                    end = Offset(size.width, size.height),
                                    strokeWidth = 0.5.dp.toPx()
                                )
                            },
                    ) {
                        contentList()
                    }

                    // Only a Flexible list gets a draggable divider; a Fixed list keeps its width.
                    if (contentListWidth is ColumnWidth.Flexible) {
                        // Example: 140 + 50 = 190 stays within 120..240, while 140 + 150 = 290
                        // clamps to 240. A null max is treated as unbounded.
                        ColumnDivider(
                            onResize = { delta ->
                                // Dragging keeps the list within its allowed width range.
                                currentContentListWidth = (currentContentListWidth + delta)
                                    .coerceIn(contentListWidth.min, contentListWidth.max ?: Dp.Infinity)
                            },
                            onResetWidth = {
                                currentContentListWidth = contentListWidth.resolvedEntryDp
                            },
                        )
                    }
                }
            }
            // The bar's width follows the list width, so it spans only the list column and resizes
            // with it. It draws glass from the shared state with a top hairline.
            Box(
                modifier = Modifier
                    .width(currentContentListWidth)
                    .liquid(liquidState) {
                        // With the default `Color.Unspecified` tint, the tint value is passed
                        // unchanged to the liquid scope.
                        applyGlassStyle(glassTint)
                    }
                    .drawBehind {
                        drawLine(
                            color = borderColor,
                            start = Offset(0f, 0f),
                            end = Offset(size.width, 0f),
                            strokeWidth = 0.5.dp.toPx()
                        )
                    },
            ) {
                bottomBar()
            }
        }
        // The detail panel receives the same liquid state, so its glass samples the top row as
        // well.
        DetailPanel(
            detailWidth = detailWidth,
            isDetailVisible = isDetailVisible,
            borderColor = borderColor,
            glassTint = glassTint,
            liquidState = liquidState,
            detailContent = detailContent,
        )
    }
}

/**
 * Shows `detailContent` in a panel pinned to the trailing edge by `wrapContentWidth(End)`. It
 * slides in and out by its full width. Its width comes from the spec's entry width and has no
 * resize control. A hairline on its leading edge separates it from the list.
 */
@Composable
private fun DetailPanel(
    detailWidth: ColumnWidth,
    isDetailVisible: Boolean,
    borderColor: Color,
    glassTint: Color,
    liquidState: LiquidState,
    detailContent: @Composable () -> Unit
) {
    AnimatedVisibility(
        modifier = Modifier.fillMaxSize().wrapContentWidth(Alignment.End),
        visible = isDetailVisible,
        enter = slideInHorizontally { it },
        exit = slideOutHorizontally { it },
    ) {
        // The modifier chain applies glass from the shared state, then draws the leading hairline,
        // then the surface background.
        Box(
            modifier = Modifier
                .fillMaxHeight()
                .width(
                    when (detailWidth) {
                        is ColumnWidth.Flexible -> detailWidth.resolvedEntryDp
                        is ColumnWidth.Fixed -> detailWidth.dp
                    },
                )
                .liquid(liquidState) { applyGlassStyle(glassTint) }
                .drawBehind {
                    drawLine(
                        color = borderColor,
                        start = Offset(0f, 0f),
                        end = Offset(0f, size.height),
                        strokeWidth = 0.5.dp.toPx(),
                    )
                }
                .background(MacosTheme.colorScheme.surface),
        ) {
            detailContent()
        }
    }
}

// Inspector content of the animated side panel: a row with an optional
// draggable column divider, and a bordered box that hosts the inspector.
@Composable
private fun AnimatedVisibilityScope.InspectorContent(
    inspectorWidth: ColumnWidth,
    topPadding: Dp,
    borderColor: Color,
    currentInspectorWidth: MutableState<Dp>,
    inspector: @Composable () -> Unit,
) {
    // The divider sits on the inspector's leading edge, before the inspector box.
    Row(
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top,
    ) {
        // Only a Flexible inspector gets a draggable divider.
        if (inspectorWidth is ColumnWidth.Flexible) {
            // The delta is subtracted because the divider sits on the leading edge. Example: 260 -
            // (-20) = 280 widens when dragging toward the start, clamped to the Flexible range.
            ColumnDivider(
                onResize = { delta ->
                    // A positive delta shrinks the inspector.
                    val newWidth = (currentInspectorWidth.value - delta).coerceIn(inspectorWidth.min, inspectorWidth.max)
                    currentInspectorWidth.value = newWidth
                },
                onResetWidth = { currentInspectorWidth.value = inspectorWidth.ideal },
            )
        }

        // The width is read from state during composition, so each drag recomposes the box. The
        // top padding keeps the inspector below the title bar.
        Box(
            modifier =
                Modifier
                    .width(currentInspectorWidth.value)
                    .fillMaxHeight()
                    .padding(top = topPadding)
                    .background(MacosTheme.colorScheme.surface)
                    .drawBehind {
                        // Leading (left) hairline separating the inspector from the content.
                        drawLine(
                            color = borderColor,
                            start = Offset.Zero,
                            end = Offset(0f, size.height),
                            strokeWidth = 1.dp.toPx(),
                        )
                    },
            contentAlignment = Alignment.TopStart,
        ) {
            inspector()
        }
    }
}

/**
 * Used by the title bar toggle: the gap follows a known window-control inset, and the edge padding
 * applies when the inset is unspecified.
 */
private val TitleBarToggleGap = 6.dp
private val TitleBarToggleEdgePadding = 24.dp

/**
 * The shared glass look for the second overload's bottom bar and detail panel: 16 dp frost,
 * rectangular edges, the caller's tint and a slight saturation boost.
 */
private fun LiquidScope.applyGlassStyle(glassTint: Color) {
    frost = 16.dp
    shape = RectangleShape
    tint = glassTint
    saturation = 1.05f
}

/**
 * Places the collapsed toggle in the title bar. It always passes `expanded = false` because it is
 * shown only while the sidebar is hidden. The two-argument call resolves to the toggle button with
 * `expanded` and `onToggle`.
 */
@Composable
private fun AnimatedVisibilityScope.SidebarToggleButton(toggleSidebar: () -> Unit) {
    // Place the toggle after the window controls when their inset is known, else at the edge padding.
    val inset = LocalWindowControlInset.current
    // Example: an inset of 70.dp gives 76.dp of start padding; an unspecified inset gives 24.dp.
    val startPadding = if (inset.isSpecified) inset + TitleBarToggleGap else TitleBarToggleEdgePadding
    // TopStart Box that sizes to the button.
    Box(
        modifier = Modifier.padding(start =
            startPadding),
        contentAlignment = Alignment.TopStart,
    ) {
        SidebarToggleButton(expanded = false, onToggle = toggleSidebar)
    }
}

// Title bar row: an optional animated sidebar toggle followed by the title bar content.
@Composable
private fun BoxScope.scaffoldTitleBar(
    titleBarGlassModifier: Modifier,
    toolbarEndPadding: Dp,
    managedToggle: Boolean,
    showSidebar: Boolean,
    toggleSidebar: () -> Unit,
    titleBar: @Composable (() -> Unit)?,
) {
    // The row fills the width at the top of the parent Box. The glass modifier supplies its height
    // and glass, and the end padding keeps content clear of the trailing window controls.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .align(Alignment.TopStart)
            .then(titleBarGlassModifier)
            .padding(end = toolbarEndPadding),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        if (managedToggle) {
            // Expand and fade-in both run 200 ms, so the button grows and appears together.
            val toggleEnter = expandHorizontally(
                animationSpec = tween(durationMillis = 200, easing = FastOutSlowInEasing),
                expandFrom = Alignment.Start,
            ) + fadeIn(animationSpec = tween(durationMillis = 200, easing = FastOutSlowInEasing))
            // The fade-out is 100 ms against a 200 ms shrink, so the button is invisible before
            // its space fully collapses.
            val toggleExit = shrinkHorizontally(
                animationSpec = tween(durationMillis = 200, easing = FastOutSlowInEasing),
                shrinkTowards = Alignment.Start,
            ) + fadeOut(animationSpec = tween(durationMillis = 100, easing = FastOutSlowInEasing))

            // Visible only while the sidebar is hidden, so this toggle and the in-sidebar toggle
            // are shown in turn rather than together.
            AnimatedVisibility(
                visible = !showSidebar,
                enter = toggleEnter,
                exit = toggleExit,
            ) {
                SidebarToggleButton(toggleSidebar)
            }
        }

        // Title content takes the width left after the toggle. With a null slot the empty box
        // still reserves that space.
        Box(
            modifier = Modifier.weight(1f),
            contentAlignment = Alignment.TopStart,
        ) {
            titleBar?.invoke()
        }
    }
}

@Composable
private fun scaffoldRecomposeBlock(
    modifier: Modifier,
    containerColor: Color,
    columnVisibility: ColumnVisibility,
    onColumnVisibilityChange: (ColumnVisibility) -> Unit,
    sidebar: @Composable (() -> Unit)?,
    sidebarWidth: ColumnWidth,
    contentList: @Composable (() -> Unit)?,
    contentListWidth: ColumnWidth,
    inspector: @Composable (() -> Unit)?,
    inspectorVisible: Boolean,
    onInspectorVisibleChange: (Boolean) -> Unit,
    inspectorWidth: ColumnWidth,
    titleBar: @Composable (() -> Unit)?,
    titleBarStyle: TitleBarStyle,
    titleBarHeight: Int,
    titleBarGlassTint: Color,
    showDividers: Boolean,
    bottomBar: @Composable (() -> Unit)?,
    bottomBarHeight: Int,
    content: @Composable (PaddingValues) -> Unit,
) {
    Scaffold(
            modifier = modifier,
            containerColor = containerColor,
            columnVisibility = columnVisibility,
            onColumnVisibilityChange = onColumnVisibilityChange,
            sidebar = sidebar,
            sidebarWidth = sidebarWidth,
            contentList = contentList,
            contentListWidth = contentListWidth,
            inspector = inspector,
            inspectorVisible = inspectorVisible,
            onInspectorVisibleChange = onInspectorVisibleChange,
            inspectorWidth = inspectorWidth,
            titleBar = titleBar,
            titleBarStyle = titleBarStyle,
            titleBarHeight = titleBarHeight,
            titleBarGlassTint = titleBarGlassTint,
            showDividers = showDividers,
            bottomBar = bottomBar,
            bottomBarHeight = bottomBarHeight,
            content = content,
        )
}
