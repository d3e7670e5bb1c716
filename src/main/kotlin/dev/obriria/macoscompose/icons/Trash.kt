/*
 * Defines a trash-can icon as a Compose ImageVector that is built on first access and then reused.
 * The getter checks the file-private cache. Only when the cache is empty does it run
 * ImageVector.Builder with a single filled path, build the vector and store it, so each later read
 * returns that same instance. The path draws six closed subpaths in a 20 by 21 viewport: three
 * slats, an arched handle, a rim bar and the can body.
 */
package dev.obriria.macoscompose.icons

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.path
import androidx.compose.ui.unit.dp

/**
 * Holds the built icon after the first read and is null until then; as a top-level property it is
 * shared by every caller.
 */
private var cachedTrash: ImageVector? = null

val Trash: ImageVector
    get() {
        // Once the cache is filled, the builder below never runs again.
        cachedTrash?.let { return it }
        // The viewport matches the default dp size one to one, so one path unit renders as one dp
        // at default size.
        return ImageVector.Builder(
            name = "Trash",
            defaultWidth = 20.dp,
            defaultHeight = 21.dp,
            viewportWidth = 20f,
            viewportHeight = 21f,
        ).apply {
            // One fill colour covers all six subpaths, and the quadTo pairs round each shape's
            // ends instead of leaving square corners.
            path(fill = SolidColor(Color(0xFF1A1A1A))) {
                // Left slat: a thin closed shape from y 7.433 down to y 14.877, whose x shifts
                // from about 7.88 at the top to 8.08 at the bottom, so it leans toward the centre.
                moveTo(8.081f, 14.877f)
                quadTo(7.899f, 14.877f, 7.784f, 14.766f)
                quadTo(7.668f, 14.655f, 7.663f, 14.474f)
                lineTo(7.469f, 7.839f)
                quadTo(7.465f, 7.657f, 7.578f, 7.545f)
                quadTo(7.691f, 7.433f, 7.881f, 7.433f)
                quadTo(8.064f, 7.433f, 8.182f, 7.542f)
                quadTo(8.3f, 7.652f, 8.305f, 7.829f)
                lineTo(8.499f, 14.47f)
                quadTo(8.503f, 14.648f, 8.389f, 14.763f)
                quadTo(8.274f, 14.877f, 8.081f, 14.877f)
                close()
                // The middle slat is straight: its edges stay at x 9.52 and 10.367, centred near x
                // 9.944.
                moveTo(9.944f, 14.877f)
                quadTo(9.754f, 14.877f, 9.637f, 14.765f)
                quadTo(9.52f, 14.653f, 9.52f, 14.476f)
                lineTo(9.52f, 7.834f)
                quadTo(9.52f, 7.654f, 9.637f, 7.543f)
                quadTo(9.754f, 7.433f, 9.944f, 7.433f)
                quadTo(10.133f, 7.433f, 10.25f, 7.543f)
                quadTo(10.367f, 7.654f, 10.367f, 7.834f)
                lineTo(10.367f, 14.476f)
                quadTo(10.367f, 14.653f, 10.25f, 14.765f)
                quadTo(10.133f, 14.877f, 9.944f, 14.877f)
                close()
                // The right slat mirrors the left, moving from x about 12.0 at the top to 11.8 at
                // the bottom.
                moveTo(11.802f, 14.877f)
                quadTo(11.609f, 14.877f, 11.496f, 14.764f)
                quadTo(11.383f, 14.652f, 11.388f, 14.47f)
                lineTo(11.582f, 7.832f)
                quadTo(11.587f, 7.652f, 11.704f, 7.544f)
                quadTo(11.822f, 7.436f, 12.005f, 7.436f)
                quadTo(12.192f, 7.436f, 12.305f, 7.546f)
                quadTo(12.418f, 7.657f, 12.413f, 7.839f)
                lineTo(12.219f, 14.478f)
                quadTo(12.215f, 14.658f, 12.099f, 14.768f)
                quadTo(11.984f, 14.877f, 11.802f, 14.877f)
                close()
                // Handle: an inverted U traced as one outline, with the outer edge rising from y
                // 5.634 to 2.78 and the inner edge dropping back from y 3.8, leaving legs about
                // 1.14 wide (7.071 to 8.208 and 11.666 to 12.804).
                moveTo(7.071f, 5.634f)
                lineTo(7.071f, 4.298f)
                quadTo(7.071f, 3.579f, 7.505f, 3.179f)
                quadTo(7.94f, 2.78f, 8.726f, 2.78f)
                lineTo(11.149f, 2.78f)
                quadTo(11.935f, 2.78f, 12.369f, 3.179f)
                quadTo(12.804f, 3.579f, 12.804f, 4.298f)
                lineTo(12.804f, 5.634f)
                lineTo(11.666f, 5.634f)
                lineTo(11.666f, 4.346f)
                quadTo(11.666f, 4.096f, 11.507f, 3.948f)
                quadTo(11.348f, 3.8f, 11.072f, 3.8f)
                lineTo(8.803f, 3.8f)
                quadTo(8.527f, 3.8f, 8.368f, 3.948f)
                quadTo(8.208f, 4.096f, 8.208f, 4.346f)
                lineTo(8.208f, 5.634f)
                lineTo(7.071f, 5.634f)
                close()
                // Rim bar spanning x 3.714 to 16.168 between y 5.258 and 6.345, with rounded ends.
                moveTo(4.265f, 6.345f)
                quadTo(4.037f, 6.345f, 3.876f, 6.189f)
                quadTo(3.714f, 6.033f, 3.714f, 5.801f)
                quadTo(3.714f, 5.571f, 3.876f, 5.414f)
                quadTo(4.037f, 5.258f, 4.265f, 5.258f)
                lineTo(15.618f, 5.258f)
                quadTo(15.85f, 5.258f, 16.009f, 5.413f)
                quadTo(16.168f, 5.568f, 16.168f, 5.801f)
                quadTo(16.168f, 6.033f, 16.011f, 6.189f)
                quadTo(15.854f, 6.345f, 15.618f, 6.345f)
                lineTo(4.265f, 6.345f)
                close()
                // Can body: the outer wall runs from y 6.23 down to 17.02 and the inner wall turns
                // at y 15.922, giving a base about 1.1 thick. Its top at y 6.23 lies inside the
                // rim bar, so the two shapes overlap with no gap.
                moveTo(7.059f, 17.02f)
                quadTo(6.575f, 17.02f, 6.218f, 16.836f)
                quadTo(5.861f, 16.652f, 5.657f, 16.308f)
                quadTo(5.452f, 15.964f, 5.43f, 15.486f)
                lineTo(4.986f, 6.23f)
                lineTo(6.11f, 6.23f)
                lineTo(6.55f, 15.274f)
                quadTo(6.563f, 15.562f, 6.74f, 15.742f)
                quadTo(6.917f, 15.922f, 7.186f, 15.922f)
                lineTo(12.693f, 15.922f)
                quadTo(12.968f, 15.922f, 13.144f, 15.742f)
                quadTo(13.32f, 15.562f, 13.333f, 15.274f)
                lineTo(13.754f, 6.227f)
                lineTo(14.9f, 6.227f)
                lineTo(14.457f, 15.482f)
                quadTo(14.434f, 15.959f, 14.228f, 16.304f)
                quadTo(14.022f, 16.648f, 13.665f, 16.834f)
                quadTo(13.308f, 17.02f, 12.832f, 17.02f)
                lineTo(7.059f, 17.02f)
                close()
            }
        }.build().also { cachedTrash = it }
    }
