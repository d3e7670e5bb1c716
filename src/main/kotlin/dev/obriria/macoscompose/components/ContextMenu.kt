/*
 * Adds right-click menus. ContextMenu watches its box for secondary presses, stores where the
 * press happened and shows a Popup there with a MenuPanel of the caller's items. A dismiss
 * function that clears that position reaches the items through LocalContextMenuDismiss, so every
 * ContextMenuItem closes the menu after running its action. The same items used elsewhere simply
 * run their action. MenuPanel also frames combo box lists, and ContextMenuSeparator draws the
 * rules between groups of items.
 */
package dev.obriria.macoscompose.components

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.hoverable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsHoveredAsState
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.pointer.PointerEventType
import androidx.compose.ui.input.pointer.isSecondaryPressed
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Popup
import androidx.compose.ui.window.PopupProperties

import dev.obriria.macoscompose.theme.LocalContentColor
import dev.obriria.macoscompose.theme.MacosTheme

/**
 * Closes the context menu that an item sits in; provided by [ContextMenu] to its items. Outside
 * one (e.g. in a combo box's list) it does nothing.
 */
private val LocalContextMenuDismiss = staticCompositionLocalOf<() -> Unit> { {} }

/**
 * macOS system red, the colour of destructive menu items.
 */
private val DestructiveRed = Color(0xFFFF3B30)
/**
 * Used for destructive items when the colour scheme is dark; DestructiveRed is used otherwise.
 */
private val DestructiveRedDark = Color(0xFFFF453A)

/**
 * Wraps [content] so that a secondary (right) click on it opens a context menu at the pointer.
 * [menuContent] holds the menu's [ContextMenuItem]s and [ContextMenuSeparator]s; choosing an item,
 * clicking outside the menu or pressing Escape closes it.
 *
 * ```kotlin
 * ContextMenu(content = { Text("Right-click me") }) {
 *     ContextMenuItem(onClick = copy) { Text("Copy") }
 *     ContextMenuSeparator()
 *     ContextMenuItem(onClick = delete, destructive = true) { Text("Delete") }
 * }
 * ```
 */
@Composable
fun ContextMenu(
    content: @Composable () -> Unit,
    modifier: Modifier = Modifier,
    menuContent: @Composable ColumnScope.() -> Unit,
) {
    // Where the menu opens, relative to this box; null while it is closed.
    var menuOffset by remember { mutableStateOf<IntOffset?>(null) }
    // pointerInput is keyed on Unit, so the loop starts once and runs for as long as the box is
    // composed. It only reads events and never consumes them, so content still receives every
    // click, right-clicks included.
    Box(
        modifier = modifier.pointerInput(Unit) {
            awaitPointerEventScope {
                while (true) {
                    val event = awaitPointerEvent()
                    // Only a press with the secondary button held opens the menu; moves, releases
                    // and other buttons are ignored.
                    if (event.type == PointerEventType.Press && event.buttons.isSecondaryPressed) {
                        // The first change's position is relative to this box. toInt truncates, so
                        // a press at (12.7, 40.2) opens the menu at (12, 40).
                        val position = event.changes.first().position
                        menuOffset = IntOffset(position.x.toInt(), position.y.toInt())
                    }
                }
            }
        },
    ) {
        content()
        // The popup exists only while menuOffset is set. Setting it back to null removes the popup
        // from the composition.
        menuOffset?.let { offset ->
            val dismiss = { menuOffset = null }
            // offset places the popup relative to this box at the press point. focusable lets it
            // take key input, and every dismiss request runs dismiss.
            Popup(
                offset = offset,
                onDismissRequest = dismiss,
                properties = PopupProperties(focusable = true),
            ) {
                // Items fill the width of the widest one.
                MenuPanel(Modifier.width(IntrinsicSize.Max).widthIn(min = 160.dp)) {
                    // Items read dismiss from this local, which is how ContextMenuItem closes the
                    // menu without being passed anything.
                    CompositionLocalProvider(LocalContextMenuDismiss provides dismiss) {
                        menuContent()
                    }
                }
            }
        }
    }
}

/**
 * The panel that holds a menu's items, a [ContextMenu]'s or a combo box's list.
 */
@Composable
internal fun MenuPanel(
    modifier: Modifier,
    content: @Composable ColumnScope.() -> Unit,
) {
    val colors = MacosTheme.colorScheme
    val shape = MacosTheme.shapes.small
    // shadow comes first, so it is drawn under the shaped background and border. The 4dp padding
    // insets the items, so their hover highlights stay clear of the border.
    Column(
        modifier = modifier
            .shadow(8.dp, shape)
            .background(colors.surface, shape)
            .border(0.5.dp, colors.outlineVariant, shape)
            .padding(4.dp),
        content = content,
    )
}

/**
 * One entry of a [ContextMenu]: a click runs [onClick] and closes the menu. A [destructive] item
 * (e.g. Delete) shows its content in red.
 */
@Composable
fun ContextMenuItem(
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    destructive: Boolean = false,
    content: @Composable () -> Unit,
) {
    val colors = MacosTheme.colorScheme
    val dismiss = LocalContextMenuDismiss.current
    val interactionSource = remember { MutableInteractionSource() }
    val isHovered by interactionSource.collectIsHoveredAsState()
    // Non-destructive items use the primary text colour in both themes; destructive ones pick the
    // red for the current theme.
    val contentColor = when {
        !destructive -> colors.textPrimary
        colors.isDark -> DestructiveRedDark
        else -> DestructiveRed
    }
    // hoverable and clickable share one interaction source, so isHovered covers the whole item.
    // With indication null, the 8% onSurface tint is the only hover feedback and there is no press
    // effect. On click, onClick runs first and the menu is closed after it.
    Box(
        modifier = modifier
            .fillMaxWidth()
            .background(
                if (isHovered) colors.onSurface.copy(alpha = 0.08f) else Color.Transparent,
                MacosTheme.shapes.small,
            )
            .hoverable(interactionSource)
            .clickable(
                interactionSource = interactionSource,
                indication = null,
                role = Role.Button,
                onClick = {
                    onClick()
                    dismiss()
                },
            )
            .padding(horizontal = 10.dp, vertical = 4.dp),
    ) {
        // Only the content colour is provided, so the content keeps whatever text style surrounds
        // the item.
        CompositionLocalProvider(LocalContentColor provides contentColor) {
            content()
        }
    }
}

/**
 * A thin rule between groups of [ContextMenuItem]s.
 */
@Composable
fun ContextMenuSeparator(modifier: Modifier = Modifier) {
    // fillMaxWidth comes first and padding before height. So the box spans the full width and is
    // 9dp tall, while only its 1dp middle line, inset 10dp on each side, is coloured.
    Box(
        modifier = modifier
            .fillMaxWidth()
            .padding(horizontal = 10.dp, vertical = 4.dp)
            .height(1.dp)
            .background(MacosTheme.colorScheme.outlineVariant),
    )
}
