/*
 * Lays out a notification banner: a Surface holding a column whose width is that of its widest
 * child. The title and timestamp share one row and the message sits beneath, all in MacosTheme
 * colours and text styles.
 */
package dev.obriria.macoscompose.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

import dev.obriria.macoscompose.theme.MacosTheme

/**
 * A macOS-style notification banner on a glass [Surface]: [title] with its [timestamp] at the
 * trailing edge, and [message] below.
 *
 * ```kotlin
 * AlertBanner(title = "Calendar", message = "You have a meeting in 15 minutes", timestamp = "now")
 * ```
 */
@Composable
fun AlertBanner(
    title: String,
    message: String,
    timestamp: String,
    modifier: Modifier = Modifier,
) {
    val colors = MacosTheme.colorScheme
    val typography = MacosTheme.typography
    Surface(modifier = modifier) {
        // As wide as the wider of the title row and the message, so the timestamp ends flush
        // with the message.
        Column(
            modifier = Modifier.width(IntrinsicSize.Max).padding(12.dp),
            verticalArrangement = Arrangement.spacedBy(2.dp),
        ) {
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.spacedBy(8.dp),
            ) {
                // With weight(1f), the timestamp is measured first and the title gets only the
                // width left over. So a long title cannot push the timestamp off the trailing
                // edge.
                Text(
                    text = title,
                    modifier = Modifier.weight(1f),
                    color = colors.textPrimary,
                    style = typography.subheadline.copy(fontWeight = FontWeight.SemiBold),
                )
                Text(text = timestamp, color = colors.textSecondary, style = typography.caption1)
            }
            // The message uses the footnote style and the primary text colour, while the timestamp
            // is in the secondary colour.
            Text(text = message, color = colors.textPrimary, style = typography.footnote)
        }
    }
}
