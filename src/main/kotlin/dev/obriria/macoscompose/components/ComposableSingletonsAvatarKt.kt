/*
 * Holds a sample lambda that renders an Avatar from a fixed name.
 */
package dev.obriria.macoscompose.components

import androidx.compose.runtime.Composable

internal object ComposableSingletonsAvatarKt {
    internal val avatarSample: @Composable () -> Unit = {
        Avatar(name = "John Doe")
    }
}
