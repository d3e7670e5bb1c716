/*
 * Holds composable lambdas for a tooltip sample, where helpfulTooltip reuses hoverMeText as the
 * content that carries the "Helpful tooltip" text.
 */
package dev.obriria.macoscompose.components

import androidx.compose.runtime.Composable

internal object ComposableSingletonsTooltip {
    public val hoverMeText: @Composable () -> Unit = {
        Text("Hover me")
    }

    public val helpfulTooltip: @Composable () -> Unit = {
        Tooltip(
            text = "Helpful tooltip",
            content = hoverMeText,
        )
    }
}
