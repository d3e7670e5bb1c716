package dev.obriria.macoscompose.components

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue

internal object ComposableSingletonsPopoverKt {
    val lambda_616256492: (@Composable RowScope.() -> Unit) = @Composable {
        Text("Open Popover")
    }

    val lambda_1759322002: (@Composable () -> Unit) = @Composable {
        Text("Popover content")
    }

    val lambda_545947043: (@Composable () -> Unit) = @Composable {
        var expanded by remember { mutableStateOf(false) }
        // Dismissing always sets the flag to false, while the button toggles it, so a second press
        // closes an open popover instead of reopening it.
        Popover(
        expanded = expanded,
        onDismissRequest = {
    expanded = false
}
    , content = {
        PushButton(onClick = {
expanded = !expanded
}, content = ComposableSingletonsPopoverKt.lambda_616256492)
    }, popoverContent = ComposableSingletonsPopoverKt.lambda_1759322002
        )
    }

}
