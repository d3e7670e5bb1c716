/*
 * Builds a 24 by 24 outline icon on first read and caches it, so every later read returns the same
 * ImageVector. The getter checks the private nullable field, and if it is empty it assembles two
 * stroked paths with a builder and stores the result there. Both paths use a transparent fill and
 * a black stroke 2 units wide with round caps and joins, so only the outlines show.
 */
package dev.obriria.macoscompose.icons

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.path
import androidx.compose.ui.unit.dp

/**
 * Backing cache for LucideHome; it stays null until the getter first runs.
 */
private var _LucideHome: ImageVector? = null

public val LucideHome: ImageVector
    get() {
        if (_LucideHome != null) {
            return _LucideHome!!
        }
        // The viewport equals the 24dp default size, so one path unit maps to 1dp when the icon is
        // drawn at its default size.
        _LucideHome = androidx.compose.ui.graphics.vector.ImageVector.Builder(
            name = "home",
            defaultWidth = 24.dp,
            defaultHeight = 24.dp,
            viewportWidth = 24f,
            viewportHeight = 24f,
        ).apply {
            path(
                fill = androidx.compose.ui.graphics.SolidColor(Color.Transparent),
                fillAlpha = 1f,
                stroke = androidx.compose.ui.graphics.SolidColor(Color.Black),
                strokeAlpha = 1f,
                strokeLineWidth = 2f,
                strokeLineCap = androidx.compose.ui.graphics.StrokeCap.Round,
                strokeLineJoin = androidx.compose.ui.graphics.StrokeJoin.Round,
                strokeLineMiter = 4f,
                pathFillType = androidx.compose.ui.graphics.vector.DefaultFillType,
            ) {
                // This path is left open: from (15,21) up to (15,13), arc to (14,12), left to
                // (10,12), arc to (9,13), then down to (9,21).
                moveTo(15f, 21f)
                verticalLineToRelative(-8f)
                arcToRelative(1f, 1f, 0f, false, false, -1f, -1f)
                horizontalLineToRelative(-4f)
                arcToRelative(1f, 1f, 0f, false, false, -1f, 1f)
                verticalLineToRelative(8f)
            }
            path(
                fill = androidx.compose.ui.graphics.SolidColor(Color.Transparent),
                fillAlpha = 1f,
                stroke = androidx.compose.ui.graphics.SolidColor(Color.Black),
                strokeAlpha = 1f,
                strokeLineWidth = 2f,
                strokeLineCap = androidx.compose.ui.graphics.StrokeCap.Round,
                strokeLineJoin = androidx.compose.ui.graphics.StrokeJoin.Round,
                strokeLineMiter = 4f,
                pathFillType = androidx.compose.ui.graphics.vector.DefaultFillType,
            ) {
                // Traced: (3,10) arcs to (3.709,8.472), lines up to (10.709,2.473), arcs to
                // (13.291,2.473), lines down to (20.291,8.472), and arcTo ends at absolute
                // (21,10).
                moveTo(3f, 10f)
                arcToRelative(2f, 2f, 0f, false, true, 0.709f, -1.528f)
                lineToRelative(7f, -5.999f)
                arcToRelative(2f, 2f, 0f, false, true, 2.582f, 0f)
                lineToRelative(7f, 5.999f)
                arcTo(2f, 2f, 0f, false, true, 21f, 10f)
                verticalLineToRelative(9f)
                arcToRelative(2f, 2f, 0f, false, true, -2f, 2f)
                // Absolute, unlike the relative steps around it: from (19,21) the line goes to
                // x=5, then the arc reaches (3,19) and close() returns to (3,10).
                horizontalLineTo(5f)
                arcToRelative(2f, 2f, 0f, false, true, -2f, -2f)
                close()
            }
        }.build()
        return _LucideHome!!
    }
