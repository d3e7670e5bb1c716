/*
 * Defines a warning-triangle icon as a stroked Compose ImageVector, created on the first read of
 * LucideTriangleAlert and then served from a file-private cache. The builder adds three
 * outline-only paths that share one black stroke style: the rounded triangle, a vertical bar and a
 * dot below it.
 */
package dev.obriria.macoscompose.icons

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.StrokeJoin
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.path
import androidx.compose.ui.unit.dp

/**
 * Null until the getter's first build; after that, every read returns this one instance.
 */
private var cachedLucideTriangleAlert: ImageVector? = null

@Suppress("ObjectPropertyName")
val LucideTriangleAlert: ImageVector
    get() {
        cachedLucideTriangleAlert?.let { return it }
        return ImageVector.Builder(
            name = "triangle-alert",
            defaultWidth = 24.0.dp,
            defaultHeight = 24.0.dp,
            viewportWidth = 24.0f,
            viewportHeight = 24.0f,
        ).apply {
            // Each path uses a Transparent fill and a 2-unit stroke with round caps and joins, so
            // only the outline shows.
            path(
                fill = SolidColor(Color.Transparent),
                stroke = SolidColor(Color.Black),
                strokeLineWidth = 2.0f,
                strokeLineCap = StrokeCap.Round,
                strokeLineJoin = StrokeJoin.Round,
            ) {
                moveTo(21.73f, 18.0f)
                lineToRelative(-8.0f, -14.0f)
                // Each arc of radius 2 rounds one corner; this one rounds the apex, moving 3.48
                // left from x 13.73 to 10.25 at y 4.
                arcToRelative(2.0f, 2.0f, 0.0f, false, false, -3.48f, 0.0f)
                lineToRelative(-8.0f, 14.0f)
                // This absolute arc to (4, 21) rounds the lower-left corner. The base then runs to
                // (20, 21), and the last arc ends at (21.73, 18), the start point, without calling
                // close().
                arcTo(2.0f, 2.0f, 0.0f, false, false, 4.0f, 21.0f)
                horizontalLineToRelative(16.0f)
                arcToRelative(2.0f, 2.0f, 0.0f, false, false, 1.73f, -3.0f)
            }
            path(
                fill = SolidColor(Color.Transparent),
                stroke = SolidColor(Color.Black),
                strokeLineWidth = 2.0f,
                strokeLineCap = StrokeCap.Round,
                strokeLineJoin = StrokeJoin.Round,
            ) {
                moveTo(12.0f, 9.0f)
                verticalLineToRelative(4.0f)
            }
            path(
                fill = SolidColor(Color.Transparent),
                stroke = SolidColor(Color.Black),
                strokeLineWidth = 2.0f,
                strokeLineCap = StrokeCap.Round,
                strokeLineJoin = StrokeJoin.Round,
            ) {
                moveTo(12.0f, 17.0f)
                // This 0.01-long segment draws as a dot about 2 units wide, because each round cap
                // extends half the stroke width past its end.
                horizontalLineToRelative(0.01f)
            }
        }.build().also { cachedLucideTriangleAlert = it }
    }
