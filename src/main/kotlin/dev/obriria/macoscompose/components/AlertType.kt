package dev.obriria.macoscompose.components

/**
 * The kind of message an alert shows.
 */
public enum class AlertType { Info, Success, Warning, Error }
