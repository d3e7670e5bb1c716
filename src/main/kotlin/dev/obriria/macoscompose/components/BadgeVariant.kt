/*
 * Enumerates thirteen badge variants; declaration order sets each ordinal, starting from zero at
 * Default.
 */
package dev.obriria.macoscompose.components

/**
 * The look of a badge.
 */
public enum class BadgeVariant {
    Default,
    Secondary,
    Outline,
    Destructive,
    Success,
    Warning,
    Info,
    Published,
    Draft,
    Archived,
    NewBadge,
    Read,
    Responded,
}
