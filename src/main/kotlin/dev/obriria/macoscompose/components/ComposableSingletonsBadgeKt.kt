/*
 * Holds a fixed Text lambda and a sample that passes it as a Badge's content.
 */
package dev.obriria.macoscompose.components

import androidx.compose.runtime.Composable

internal object ComposableSingletonsBadgeKt {
    internal val badgeText: @Composable () -> Unit = {
        Text("Badge")
    }

    internal val badgeSample: @Composable () -> Unit = {
        Badge(content = badgeText)
    }
}
