/*
 * Builds a card from parts. Card draws the rounded, bordered surface and provides
 * secondary-coloured footnote text to everything inside it. CardHeader and CardContent add the
 * 16dp side inset and their own vertical padding. CardTitle switches its own content back to a
 * semibold, primary-coloured style. Each part only lays out and styles its own content, so the
 * parts compose freely inside the card's column.
 */
package dev.obriria.macoscompose.components

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

import dev.obriria.macoscompose.theme.LocalContentColor
import dev.obriria.macoscompose.theme.LocalTextStyle
import dev.obriria.macoscompose.theme.MacosTheme

/**
 * A bordered panel that stacks its parts: usually a [CardHeader], then a [CardContent].
 *
 * ```kotlin
 * Card {
 *     CardHeader { CardTitle { Text("Card Title") } }
 *     CardContent { Text("Card content goes here.") }
 * }
 * ```
 */
@Composable
fun Card(
    modifier: Modifier = Modifier,
    content: @Composable ColumnScope.() -> Unit,
) {
    val colors = MacosTheme.colorScheme
    val shape = MacosTheme.shapes.large
    // The background and the 0.5dp border both follow the large shape, and the 8dp vertical
    // padding sits inside them. Added to a part's own 8dp, this leaves 16dp between the card's
    // edge and the first header or content.
    Column(
        modifier = modifier
            .background(colors.surface, shape)
            .border(0.5.dp, colors.outlineVariant, shape)
            .padding(vertical = 8.dp),
    ) {
        CompositionLocalProvider(
            LocalTextStyle provides MacosTheme.typography.footnote,
            LocalContentColor provides colors.textSecondary,
        ) {
            content()
        }
    }
}

/**
 * The top part of a [Card], holding its [CardTitle] and anything under it.
 */
@Composable
fun CardHeader(
    modifier: Modifier = Modifier,
    content: @Composable ColumnScope.() -> Unit,
) {
    // The 4dp spacing separates the title from anything placed beneath it in the header.
    Column(
        modifier = modifier.padding(horizontal = 16.dp, vertical = 8.dp),
        verticalArrangement = Arrangement.spacedBy(4.dp),
        content = content,
    )
}

/**
 * A [Card]'s title, in the emphasised text style.
 */
@Composable
fun CardTitle(
    modifier: Modifier = Modifier,
    content: @Composable () -> Unit,
) {
    val titleStyle = MacosTheme.typography.subheadline.copy(fontWeight = FontWeight.SemiBold)
    // Overrides the footnote style and secondary colour that Card provides, but only for this
    // title's content.
    CompositionLocalProvider(
        LocalTextStyle provides titleStyle,
        LocalContentColor provides MacosTheme.colorScheme.textPrimary,
    ) {
        Box(modifier = modifier) { content() }
    }
}

/**
 * The body of a [Card], below its [CardHeader].
 */
@Composable
fun CardContent(
    modifier: Modifier = Modifier,
    content: @Composable ColumnScope.() -> Unit,
) {
    Column(
        modifier = modifier.padding(horizontal = 16.dp, vertical = 8.dp),
        content = content,
    )
}
