package dev.obriria.macoscompose.components

/**
 * The look of a colour well.
 */
enum class ColorWellStyle { Standard, Minimal, Expanded }
