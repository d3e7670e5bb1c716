package dev.obriria.macoscompose.components

import androidx.compose.runtime.Immutable
import androidx.compose.ui.graphics.Color

/**
 * The colours of a colour well at rest and pressed; [ColorWellDefaults.colors] fills them.
 */
@Immutable
class ColorWellColors(
    val fill: Color,
    val pressedFill: Color,
    val border: Color,
    val pressedBorder: Color,
    val trackFill: Color,
    val pressedTrackFill: Color,
    val trackBorder: Color,
    val patternFill: Color,
    val pressedPatternFill: Color,
    val patternBorder: Color,
    val pressedPatternBorder: Color,
)
