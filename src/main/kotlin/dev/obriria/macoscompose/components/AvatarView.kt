/*
 * Shows a person as a 32dp circle with their initials. initials reduces the name to at most two
 * upper-cased letters, and Avatar centres them in the secondary text colour on the
 * surfaceContainer fill.
 */
package dev.obriria.macoscompose.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

import dev.obriria.macoscompose.theme.MacosTheme

/**
 * The initials of [name]: the first letters of its first and last words, upper-cased
 * ("John Doe" -> "JD", "Ada" -> "A").
 */
internal fun initials(name: String): String {
    // Splitting on single spaces leaves empty strings for repeated or outer spaces, and the filter
    // drops them: "  Ada   Lovelace " gives ["Ada", "Lovelace"].
    val words = name.split(' ').filter { it.isNotEmpty() }
    // Middle words are skipped: "Mary Ann Smith" gives "MS". A one-word name has no second part.
    // An empty or all-space name gives an empty string.
    return listOfNotNull(words.firstOrNull(), words.drop(1).lastOrNull())
        .joinToString("") { it.first().uppercase() }
}

/**
 * A round monogram avatar showing the initials of [name], as Contacts shows a person without a
 * picture.
 *
 * ```kotlin
 * Avatar(name = "John Doe") // shows "JD"
 * ```
 */
@Composable
fun Avatar(
    name: String,
    modifier: Modifier = Modifier,
) {
    val colors = MacosTheme.colorScheme
    Box(
        modifier = modifier.size(32.dp).background(colors.surfaceContainer, CircleShape),
        contentAlignment = Alignment.Center,
    ) {
        Text(
            text = initials(name),
            color = colors.textSecondary,
            style = MacosTheme.typography.caption1.copy(fontWeight = FontWeight.SemiBold),
        )
    }
}
