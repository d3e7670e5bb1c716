package dev.obriria.macoscompose.components

/**
 * The look of a pill-shaped alert button.
 */
private enum class AlertPillButtonStyle { Accent, Destructive, Secondary }
