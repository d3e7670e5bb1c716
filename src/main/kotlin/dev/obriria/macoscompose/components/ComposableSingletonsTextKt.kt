package dev.obriria.macoscompose.components

import androidx.compose.runtime.Composable

internal object ComposableSingletonsTextKt {
    /**
     * A single shared instance, reused rather than recreated on each composition.
     */
    internal val `lambda_1875317289`: @Composable () -> Unit = { Text("Hello, MacosUI") }
}
