package dev.obriria.macoscompose.components

/**
 * This is public, so renaming a constant breaks callers and any valueOf lookups by name.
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
