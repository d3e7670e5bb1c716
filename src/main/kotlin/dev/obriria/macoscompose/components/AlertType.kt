package dev.obriria.macoscompose.components

/**
 * This is public, so adding a constant breaks exhaustive when expressions in callers.
 */
public enum class AlertType { Info, Success, Warning, Error }
