package dev.obriria.macoscompose.components

import androidx.compose.runtime.Composable

internal object `ComposableSingletons$AlertKt` {
    /**
     * As an object val, this lambda is created once and shared by every use.
     */
    internal val `lambda$1031253763`: @Composable () -> Unit = {
        AlertBanner(title = "Calendar", message = "You have a meeting in 15 minutes", timestamp = "now")
    }
}
