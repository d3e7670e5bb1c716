package dev.obriria.macoscompose.components

import androidx.compose.runtime.Composable

internal object `ComposableSingletons$AvatarKt` {
    /**
     * Created once as an object val and reused by every caller.
     */
    internal val `lambda$_1417899247`: @Composable () -> Unit = {
        Avatar(name = "John Doe")
    }
}
