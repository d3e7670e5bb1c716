/*
 * Builds a two-tab TabRow sample from top-level composable lambdas; clicking a tab writes its
 * index into remembered state, which recomposes the row with the new selection.
 */
package dev.obriria.macoscompose.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import dev.obriria.macoscompose.theme.MacosTheme

/**
 * Draws a full-width 1dp line tinted with the theme's outlineVariant color.
 */
internal val tabRowDivider =
    @Composable {
        Box(
            modifier = Modifier.fillMaxWidth().height(1.dp).background(MacosTheme.colorScheme.outlineVariant),
        )
    }

/**
 * Keeping the tab labels as values means each recomposition passes the same lambda instances.
 */
internal val firstTabLabel = @Composable { Text("Tab 1") }

internal val secondTabLabel = @Composable { Text("Tab 2") }

internal val tabRowSample =
    @Composable {
        // One shared selection state drives both the row and its tabs
        var selected by remember { mutableStateOf(0) }
        // Indexes 0 and 1 must match the order in which the Tabs are declared, since each tab's
        // selected flag compares the shared state against those literals.
        TabRow(
            selectedTabIndex = selected,
            content = {
                Tab(
                    selected = selected == 0,
                    onClick = { selected = 0 },
                    text = firstTabLabel,
                )
                Tab(
                    selected = selected == 1,
                    onClick = { selected = 1 },
                    text = secondTabLabel,
                )
            },
        )
    }
