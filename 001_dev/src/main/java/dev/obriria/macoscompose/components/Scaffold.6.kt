package dev.obriria.macoscompose.components

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.tween
import androidx.compose.animation.expandHorizontally
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.shrinkHorizontally
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp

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
    // The glass modifier comes before the end padding, so the glass spans the full width while the
    // content stops short of toolbarEndPadding.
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
            // Expanding from Start grows the toggle rightward from the leading edge.
            val toggleEnter = expandHorizontally(
                animationSpec = tween(durationMillis = 200, easing = FastOutSlowInEasing),
                expandFrom = Alignment.Start,
            ) + fadeIn(animationSpec = tween(durationMillis = 200, easing = FastOutSlowInEasing))
            // The fade-out runs 100 ms against a 200 ms shrink, so the toggle is already invisible
            // while its width is still collapsing.
            val toggleExit = shrinkHorizontally(
                animationSpec = tween(durationMillis = 200, easing = FastOutSlowInEasing),
                shrinkTowards = Alignment.Start,
            ) + fadeOut(animationSpec = tween(durationMillis = 100, easing = FastOutSlowInEasing))

            // The toggle shows only while the sidebar is hidden. When managedToggle is false, no
            // toggle is composed at all.
            AnimatedVisibility(
                visible = !showSidebar,
                enter = toggleEnter,
                exit = toggleExit,
            ) {
                sidebarToggleContent(toggleSidebar)
            }
        }

        // weight(1f) gives the title bar whatever width the toggle leaves, so the title content
        // slides along as the toggle expands or shrinks.
        Box(
            modifier = Modifier.weight(1f),
            contentAlignment = Alignment.TopStart,
        ) {
            // A null titleBar leaves this box empty, but it still fills the remaining width.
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
    // Every argument is passed through to Scaffold unchanged.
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
