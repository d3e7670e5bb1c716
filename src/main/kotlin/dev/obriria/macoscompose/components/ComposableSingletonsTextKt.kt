/*
 * Keeps one composable lambda that shows a fixed greeting text.
 */
package dev.obriria.macoscompose.components

import androidx.compose.runtime.Composable

internal object ComposableSingletonsTextKt {
    internal val textSample: @Composable () -> Unit = { Text("Hello, MacosUI") }
}
