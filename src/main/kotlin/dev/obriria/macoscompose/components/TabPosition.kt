package dev.obriria.macoscompose.components

import androidx.compose.ui.unit.Dp

/**
 * Where a tab sits in its row, in Dp. The indicator animations take the raw floats.
 */
data class TabPosition(val left: Dp, val width: Dp)
