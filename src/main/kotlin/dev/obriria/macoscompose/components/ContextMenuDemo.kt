/*
 * Shows a ContextMenu: the content lambda draws the target, and the trailing lambda lists its
 * items.
 */
package dev.obriria.macoscompose.components

import androidx.compose.runtime.Composable

@Composable
fun ContextMenuDemo() {
    ContextMenu(
        content = {
            Text("Right-click me")
        },
    ) {
        // The onClick lambdas are empty, so choosing either item does nothing.
        ContextMenuItem(onClick = {}) {
            Text("Copy")
        }
        ContextMenuSeparator()
        ContextMenuItem(onClick = {}, destructive = true) {
            Text("Delete")
        }
    }
}
