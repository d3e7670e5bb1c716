/*
 * Builds the RadixPanelLeft vector on first read and keeps it in a file-private cache, so every
 * later read returns the same ImageVector instance instead of building a new one.
 */
package dev.obriria.macoscompose.icons

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.path
import androidx.compose.ui.unit.dp

// Placeholder: no package serves this Radix vector, so this is one plain filled rounded rectangle
// in 24-unit space, drawn in the icon's tint like every other entry.

private var cachedRadixPanelLeft: ImageVector? = null

/** Placeholder for the "sidebar.left" symbol: a filled rounded rectangle. */
val RadixPanelLeft: ImageVector
    get() {
        // A cache hit returns immediately; only the first read reaches the builder below.
        cachedRadixPanelLeft?.let { return it }
        return ImageVector.Builder(
            name = "panel-left",
            defaultWidth = 24.dp,
            defaultHeight = 24.dp,
            viewportWidth = 24f,
            viewportHeight = 24f,
        ).apply {
            // Traced from (6,4), the edges run along x=4, x=20, y=4 and y=20, and each radius-2
            // arc turns one corner. The result is a 16-unit square inset 4 units from every edge
            // of the 24-unit viewport.
            path(fill = SolidColor(Color.Black)) {
                moveTo(6f, 4f)
                horizontalLineTo(18f)
                arcTo(2f, 2f, 0f, isMoreThanHalf = false, isPositiveArc = true, x1 = 20f, y1 = 6f)
                verticalLineTo(18f)
                arcTo(2f, 2f, 0f, isMoreThanHalf = false, isPositiveArc = true, x1 = 18f, y1 = 20f)
                horizontalLineTo(6f)
                arcTo(2f, 2f, 0f, isMoreThanHalf = false, isPositiveArc = true, x1 = 4f, y1 = 18f)
                verticalLineTo(6f)
                arcTo(2f, 2f, 0f, isMoreThanHalf = false, isPositiveArc = true, x1 = 6f, y1 = 4f)
                close()
            }
        }.build().also { cachedRadixPanelLeft = it }
    }
