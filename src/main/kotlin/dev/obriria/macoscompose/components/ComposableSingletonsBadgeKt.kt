package dev.obriria.macoscompose.components

import androidx.compose.runtime.Composable

internal object `ComposableSingletons$BadgeKt` {
    internal val `lambda$1345686317`: @Composable () -> Unit = {
        Text("Badge")
    }

    /**
     * Passes the shared Text lambda above rather than a new one on each call.
     */
    internal val `lambda$_1915696349`: @Composable () -> Unit = {
        Badge(content = `lambda$1345686317`)
    }
}
