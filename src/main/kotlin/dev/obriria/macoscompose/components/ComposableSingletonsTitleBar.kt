/*
 * Holds reusable composable lambdas for title bar slots: two empty row slots, one empty slot, and
 * two icons, one sized from the current title bar style and one at a fixed size.
 */
package dev.obriria.macoscompose.components

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import dev.obriria.macoscompose.icons.Icon
import dev.obriria.macoscompose.icons.Icons

internal object ComposableSingletonsTitleBar {
    public val rowEmpty1: @Composable RowScope.() -> Unit = {}
    public val emptyContent: @Composable () -> Unit = {}
    public val rowEmpty2: @Composable RowScope.() -> Unit = {}
    /**
     * The size is read from LocalTitleBarStyle on each composition, so an iconSize of 16.dp gives
     * a 20.dp icon.
     */
    public val panelLeftIcon: @Composable () -> Unit = {
        val style =
            LocalTitleBarStyle.current
        Icon(
            icon = Icons.PanelLeft,
            modifier = Modifier.size(style.iconSize + 4.dp),
        )
    }

    /**
     * This size ignores the title bar style.
     */
    public val chevronDownIcon: @Composable () -> Unit = {
        Icon(Icons.ChevronDown, modifier = Modifier.size(12.dp))
    }
}
