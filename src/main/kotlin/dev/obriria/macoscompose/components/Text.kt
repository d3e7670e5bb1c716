/*
 * Draws a string with BasicText. The colour comes from the explicit argument, then the style's own
 * colour, then the ambient content colour; the alignment comes from the argument, otherwise from
 * the style.
 */
package dev.obriria.macoscompose.components

import androidx.compose.foundation.text.BasicText
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.takeOrElse
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import dev.obriria.macoscompose.theme.LocalContentColor
import dev.obriria.macoscompose.theme.LocalTextStyle

/**
 * Text in the current theme.
 *
 * @param text The text to show.
 * @param color Text colour; unspecified takes [LocalContentColor].
 * @param style Text style; defaults to [LocalTextStyle], which the enclosing control provides.
 * @param textAlign Alignment within the text's width; null keeps the style's.
 */
@Composable
fun Text(
    text: String,
    modifier: Modifier = Modifier,
    color: Color = Color.Unspecified,
    style: TextStyle = LocalTextStyle.current,
    textAlign: TextAlign? = null,
) {
    // For example, Text("Hi") inside a PushButton has no colour of its own, so it gets textPrimary
    // from the button's locals.
    val textColor = color.takeOrElse { style.color.takeOrElse { LocalContentColor.current } }
    // Passing TextAlign.Unspecified to merge leaves the style's alignment in place, which is how a
    // null argument takes effect.
    BasicText(
        text = text,
        modifier = modifier,
        style = style.merge(color = textColor, textAlign = textAlign ?: TextAlign.Unspecified),
    )
}
