package dev.obriria.macoscompose.components

/**
 * Ordinals follow declaration order; reordering changes any ordinal-based value.
 */
enum class ColorWellStyle { Standard, Minimal, Expanded }
