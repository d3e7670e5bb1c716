package dev.obriria.macoscompose.components

import androidx.compose.ui.graphics.Color

/**
 * The colours of a badge; a null [borderColor] draws no border.
 */
private data class BadgeColors(
    val background: Color,
    val text: Color,
    val borderColor: Color?,
)
