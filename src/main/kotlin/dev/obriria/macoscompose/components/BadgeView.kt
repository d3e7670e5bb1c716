/*
 * Draws a pill-shaped accent background behind its content. It provides white, medium-weight
 * caption text to that content, so a plain Text inside needs no styling of its own.
 */
package dev.obriria.macoscompose.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

import dev.obriria.macoscompose.theme.LocalContentColor
import dev.obriria.macoscompose.theme.LocalTextStyle
import dev.obriria.macoscompose.theme.MacosTheme

/**
 * A small accent-coloured pill around [content], e.g. a count or a status label.
 *
 * ```kotlin
 * Badge { Text("Badge") }
 * ```
 */
@Composable
fun Badge(
    modifier: Modifier = Modifier,
    content: @Composable () -> Unit,
) {
    val textStyle = MacosTheme.typography.caption1.copy(fontWeight = FontWeight.Medium)
    // background comes before padding, so the accent fill also covers the 8dp horizontal and 2dp
    // vertical padding around the content.
    Box(
        modifier = modifier
            .background(MacosTheme.colorScheme.accent, MacosTheme.shapes.full)
            .padding(horizontal = 8.dp, vertical = 2.dp),
    ) {
        CompositionLocalProvider(
            LocalContentColor provides Color.White,
            LocalTextStyle provides textStyle,
        ) {
            content()
        }
    }
}
