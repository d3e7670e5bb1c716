package dev.obriria.macoscompose.components

/**
 * This enum is private, so it can only be used inside this file.
 */
private enum class AlertPillButtonStyle { Accent, Destructive, Secondary }
