/*
 * Lays out equal-width tabs with subcomposition in one measure pass. The tabs are measured first
 * and their positions derived from each one's share. Only then is the indicator composed for the
 * selected position and the divider measured at the row's width. The indicator animates its left
 * edge and width with a spring, so changing the selected index slides and resizes the line. Each
 * tab is a selectable box that gives its label a content colour and text style, and the colour
 * differs between selected and unselected tabs.
 */
package dev.obriria.macoscompose.components

import androidx.compose.animation.core.animateDpAsState
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.selection.selectable
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.SubcomposeLayout
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

import dev.obriria.macoscompose.theme.LocalContentColor
import dev.obriria.macoscompose.theme.LocalTextStyle
import dev.obriria.macoscompose.theme.MacosTheme
import dev.obriria.macoscompose.theme.SpringPreset
import dev.obriria.macoscompose.theme.macosSpring

/**
 * These are the subcompose slot keys. Each content group needs a distinct, stable key so its
 * composition is reused from one measure pass to the next.
 */
private enum class TabRowSlot { Tabs, Indicator, Divider }

/**
 * A row of [Tab]s sharing the row's width equally, with an indicator line under the tab at
 * [selectedTabIndex] that springs to a newly selected tab, and a divider below.
 *
 * ```kotlin
 * var selected by remember { mutableStateOf(0) }
 * TabRow(selectedTabIndex = selected) {
 *     Tab(selected = selected == 0, onClick = { selected = 0 }, text = { Text("Tab 1") })
 *     Tab(selected = selected == 1, onClick = { selected = 1 }, text = { Text("Tab 2") })
 * }
 * ```
 */
@Composable
fun TabRow(
    selectedTabIndex: Int,
    modifier: Modifier = Modifier,
    content: @Composable () -> Unit,
) {
    SubcomposeLayout(modifier = modifier.background(TabRowDefaults.containerColor)) { constraints ->
        val tabMeasurables = subcompose(TabRowSlot.Tabs, content)
        // Integer division leaves any remainder unused: 3 tabs in 1000 px get 333 px each, so the
        // row is 999 px wide.
        val tabWidth = constraints.maxWidth / tabMeasurables.size
        val tabPlaceables = tabMeasurables.map {
            // The width is pinned to the share, maxHeight is kept from the parent and minHeight is
            // dropped, so each tab takes its natural height.
            it.measure(constraints.copy(minWidth = tabWidth, maxWidth = tabWidth, minHeight = 0))
        }
        // The tallest tab sets the row height; shorter tabs sit at the top because every tab is
        // placed at y = 0.
        val tabHeight = tabPlaceables.maxOf { it.height }
        // Positions are in dp because the indicator animates with animateDpAsState. With 333 px
        // tabs at density 2, tab 1 starts at 166.5 dp.
        val tabPositions = List(tabPlaceables.size) { index ->
            TabPosition(left = (tabWidth * index).toDp(), width = tabWidth.toDp())
        }
        val width = tabWidth * tabPlaceables.size
        // The indicator is composed after the positions exist, since it needs the selected one. It
        // is measured to cover exactly the tab area and draws its own line at the bottom.
        val indicatorPlaceables = subcompose(TabRowSlot.Indicator) {
            TabIndicator(tabPositions[selectedTabIndex])
        }.map { it.measure(Constraints.fixed(width, tabHeight)) }
        // The divider is measured at the row width with free height, and the heights of all
        // divider placeables add to the row's total height.
        val dividerPlaceables = subcompose(TabRowSlot.Divider, tabRowDivider)
            .map { it.measure(Constraints.fixedWidth(width)) }
        val dividerHeight = dividerPlaceables.sumOf { it.height }

        // Placement order sets drawing order: the divider goes right under the tabs, and the
        // indicator is placed last so it draws over them.
        layout(width, tabHeight + dividerHeight) {
            tabPlaceables.forEachIndexed { index, tab -> tab.placeRelative(tabWidth * index, 0) }
            dividerPlaceables.forEach { it.placeRelative(0, tabHeight) }
            indicatorPlaceables.forEach { it.placeRelative(0, 0) }
        }
    }
}

/**
 * The selection line along the bottom of the tab at [position], springing to a new position.
 */
@Composable
private fun TabIndicator(position: TabPosition) {
    // Both animations share one spring spec, so position and width arrive together.
    val spring = macosSpring<Dp>(SpringPreset.Snappy)
    val left by animateDpAsState(position.left, spring, label = "tab_indicator_left")
    val width by animateDpAsState(position.width, spring, label = "tab_indicator_width")
    // fillMaxSize plus wrapContentSize(BottomStart) anchors the 2 dp line at the bottom-left of
    // the tab area, and the offset then shifts it to the tab's left edge.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .wrapContentSize(Alignment.BottomStart)
            .offset(x = left)
            .width(width)
            .height(2.dp)
            .background(MacosTheme.colorScheme.primary),
    )
}

/**
 * One tab of a [TabRow]: its [text] label, coloured as selected while [selected]. A click calls
 * [onClick]; the caller then moves the selection.
 */
@Composable
fun Tab(
    selected: Boolean,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    text: @Composable () -> Unit,
) {
    val contentColor = if (selected) {
        TabRowDefaults.primaryIndicatorTabContentColor
    } else {
        TabRowDefaults.secondaryIndicatorTabContentColor
    }
    // Every tab uses the same medium-weight subheadline; only the colour marks the selection.
    val textStyle = MacosTheme.typography.subheadline.copy(fontWeight = FontWeight.Medium)
    // selectable reports the selection state and the Tab role to accessibility services. The
    // padding lies inside the clickable area, so the whole tab is clickable.
    Box(
        modifier = modifier
            .selectable(selected = selected, role = Role.Tab, onClick = onClick)
            .padding(horizontal = 12.dp, vertical = 8.dp),
        contentAlignment = Alignment.Center,
    ) {
        // A Text label called without arguments takes the colour and style from these locals.
        CompositionLocalProvider(
            LocalContentColor provides contentColor,
            LocalTextStyle provides textStyle,
        ) {
            text()
        }
    }
}
