package dev.obriria.macoscompose.components

import androidx.compose.ui.graphics.Color

/**
 * A data class gives equality by value. A null borderColor has to be handled wherever it is read.
 */
private data class BadgeColors(
    val background: Color,
    val text: Color,
    val borderColor: Color?,
)
