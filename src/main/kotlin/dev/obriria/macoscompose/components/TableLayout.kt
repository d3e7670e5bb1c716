package dev.obriria.macoscompose.components

/**
 * Layout mode for [Table] components.
 */
enum class TableLayout {
    /**
     * Columns fill the available container width. Column weights, if specified,
     * determine relative sizing. No horizontal scrolling occurs.
     */
    Fluid,

    /**
     * Columns use their fixed widths. If the total exceeds the container,
     * horizontal scrolling is enabled.
     */
    Scroll,
}
