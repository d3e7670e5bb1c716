package dev.obriria.macoscompose.components

import androidx.compose.ui.unit.Dp

/**
 * Both values are in Dp. The indicator animations take their raw floats.
 */
data class TabPosition(val left: Dp, val width: Dp)
