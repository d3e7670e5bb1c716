/*
 * Holds shared composable lambdas: a button label, popover body text, and a sample whose
 * remembered expanded flag decides whether the Popover shows.
 */
package dev.obriria.macoscompose.components

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue

internal object ComposableSingletonsPopoverKt {
    /**
     * The RowScope receiver matches the content slot this label fills on PushButton.
     */
    val openPopoverButtonLabel: (@Composable RowScope.() -> Unit) = @Composable {
        Text("Open Popover")
    }

    val popoverContentText: (@Composable () -> Unit) = @Composable {
        Text("Popover content")
    }

    val popoverSample: (@Composable () -> Unit) = @Composable {
        // The flag starts false, so the popover opens only after the first click.
        var expanded by remember { mutableStateOf(false) }
        // Clicking toggles the flag and dismissal forces it false.
        Popover(
        expanded = expanded,
        onDismissRequest = {
    expanded = false
}
    , content = {
        PushButton(onClick = {
expanded = !expanded
}, content = ComposableSingletonsPopoverKt.openPopoverButtonLabel)
    }, popoverContent = ComposableSingletonsPopoverKt.popoverContentText
        )
    }

}
