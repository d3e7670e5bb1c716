/*
 * Draws a rounded glass panel whose look depends on whether an ancestor supplies a liquid state.
 * With one, the liquid modifier frosts and tints the sampled backdrop. Without one, a clipped
 * translucent fill stands in. Either way the panel gets the theme's large shape and a hairline
 * border, and its content is composed with the surface local set to over-glass, so nested controls
 * choose their styling for that background.
 */
package dev.obriria.macoscompose.components

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.unit.dp

import dev.obriria.macoscompose.theme.LocalLiquidState
import dev.obriria.macoscompose.theme.LocalSurface
import dev.obriria.macoscompose.theme.MacosTheme
import dev.obriria.macoscompose.theme.Surface

import io.github.fletchmckee.liquid.liquid

/**
 * A macOS-style glass panel.
 *
 * Where an ancestor provides [LocalLiquidState], the panel refracts and frosts what that state
 * samples; otherwise it falls back to a translucent fill. Controls inside the panel take their
 * over-glass styles, because [LocalSurface] is [Surface.OverGlass] for [content].
 *
 * ```kotlin
 * Surface(modifier = Modifier.padding(16.dp)) {
 *     Text("Glass surface", modifier = Modifier.padding(16.dp))
 * }
 * ```
 */
@Composable
fun Surface(
    modifier: Modifier = Modifier,
    content: @Composable BoxScope.() -> Unit,
) {
    val colors = MacosTheme.colorScheme
    val shape = MacosTheme.shapes.large
    // The surface colour at 60% opacity serves as both the liquid tint and the fallback fill, so
    // both paths show the same hue.
    val glassTint = colors.surface.copy(alpha = 0.6f)
    val liquidState = LocalLiquidState.current
    Box(
        modifier = modifier
            .then(
                if (liquidState != null) {
                    // Inside this block the local val shape shadows the receiver's property of the
                    // same name, so this.shape is needed to assign the receiver's shape.
                    Modifier.liquid(liquidState) {
                        this.shape = shape
                        frost = 16.dp
                        tint = glassTint
                        saturation = 1.05f
                    }
                } else {
                    // Clip trims the content, not only the fill, to the rounded corners.
                    Modifier.clip(shape).background(glassTint, shape)
                }
            )
            .border(0.5.dp, colors.outlineVariant, shape),
    ) {
        // Controls in the content read this local to pick their over-glass styles.
        CompositionLocalProvider(LocalSurface provides Surface.OverGlass) {
            content()
        }
    }
}
