/*
 * Draws a SystemIcon's vector as a single-colour image, using the symbol name as its accessibility
 * description.
 */
package dev.obriria.macoscompose.icons

import androidx.compose.foundation.Image
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Immutable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.rememberVectorPainter
import dev.obriria.macoscompose.theme.LocalContentColor

/**
 * An icon of the set in [Icons].
 *
 * @property name The dotted system symbol name, also the icon's content description.
 * @property vector The drawing.
 */
@Immutable
class SystemIcon(
    val name: String,
    val vector: ImageVector,
)

/**
 * Draws [icon] in a single colour.
 *
 * @param tint The colour every stroke and fill is drawn in; defaults to [LocalContentColor].
 */
@Composable
fun Icon(
    icon: SystemIcon,
    modifier: Modifier = Modifier,
    tint: Color = LocalContentColor.current,
) {
    /**
     * ColorFilter.tint blends with SrcIn by default, so every drawn pixel takes the tint and keeps
     * only its own alpha; whatever colours the vector stores never show.
     */
    Image(
        painter = rememberVectorPainter(icon.vector),
        contentDescription = icon.name,
        modifier = modifier,
        colorFilter = ColorFilter.tint(tint),
    )
}
