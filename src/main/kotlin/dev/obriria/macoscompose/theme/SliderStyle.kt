/*
 * Holds the slider's colour tokens and its per-size dimensions as one immutable value, which the
 * theme builds for each palette. The colours come in enabled and disabled pairs for the two track
 * parts and the thumb. Each dimension is read per ControlSize through a Metrics function, which
 * returns the constructor value for Regular and a fixed value for every other size.
 */
package dev.obriria.macoscompose.theme

import androidx.compose.runtime.Immutable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/**
 * Theme tokens for the slider components.
 *
 * Combines the fills ([Colors]) with the size and shape [Metrics]; the metrics default to the
 * regular-size slider.
 */
@Immutable
data class SliderStyle(
    val colors: Colors,
    val metrics: Metrics = Metrics(),
) {
    /**
     * Track and thumb fills.
     *
     * @property activeTrack Filled part of the track.
     * @property inactiveTrack Rest of the track.
     * @property disabledActiveTrack Filled part of a disabled track.
     * @property disabledInactiveTrack Rest of a disabled track.
     * @property thumb Thumb fill.
     * @property disabledThumb Thumb fill when disabled.
     */
    @Immutable
    data class Colors(
        val activeTrack: Color,
        val inactiveTrack: Color,
        val disabledActiveTrack: Color,
        val disabledInactiveTrack: Color,
        val thumb: Color,
        val disabledThumb: Color,
    )

    /**
     * Size + shape metrics for the component.
     *
     * @property thumbWidth Thumb width.
     * @property thumbHeight Thumb height.
     * @property thumbCornerRadius Thumb corner radius.
     * @property trackHeight Track thickness.
     * @property totalHeight Height of the whole control.
     */
    @Immutable
    data class Metrics(
        val thumbWidth: Dp = 24.dp,
        val thumbHeight: Dp = 16.dp,
        val thumbCornerRadius: Dp = 8.dp,
        val trackHeight: Dp = 4.dp,
        val totalHeight: Dp = 24.dp,
    ) {
        /** Thumb width adjusted for [controlSize]; the regular size uses [thumbWidth]. */
        fun thumbWidthFor(controlSize: ControlSize): Dp =
            when (controlSize) {
                // Only Regular follows thumbWidth, so Metrics(thumbWidth = 30.dp) still gives
                // 28.dp at Large. At every size the thumb is wider than it is tall, 24 by 16 at
                // Regular.
                ControlSize.Regular -> thumbWidth
                ControlSize.Large -> 28.dp
                ControlSize.ExtraLarge -> 32.dp
                ControlSize.Small -> 20.dp
                ControlSize.Mini -> 16.dp
            }

        /** Thumb height adjusted for [controlSize]; see [thumbWidthFor]. */
        fun thumbHeightFor(controlSize: ControlSize): Dp =
            when (controlSize) {
                ControlSize.Regular -> thumbHeight
                ControlSize.Large -> 18.dp
                ControlSize.ExtraLarge -> 22.dp
                ControlSize.Small -> 14.dp
                ControlSize.Mini -> 12.dp
            }

        /** Thumb corner radius adjusted for [controlSize]: half the thumb height, a pill. */
        fun thumbCornerRadiusFor(controlSize: ControlSize): Dp =
            when (controlSize) {
                // The pill shape holds only while both values are changed together. Regular reads
                // thumbCornerRadius separately from thumbHeight, so Metrics(thumbHeight = 20.dp)
                // alone leaves an 8 dp radius on a 20 dp thumb.
                ControlSize.Regular -> thumbCornerRadius
                ControlSize.Large -> 9.dp
                ControlSize.ExtraLarge -> 11.dp
                ControlSize.Small -> 7.dp
                ControlSize.Mini -> 6.dp
            }

        /** Track thickness adjusted for [controlSize]; see [thumbWidthFor]. */
        fun trackHeightFor(controlSize: ControlSize): Dp =
            when (controlSize) {
                // Small and Mini share a 3 dp track, so the track stops thinning below Small while
                // the thumb keeps shrinking.
                ControlSize.Regular -> trackHeight
                ControlSize.Large -> 5.dp
                ControlSize.ExtraLarge -> 6.dp
                ControlSize.Small -> 3.dp
                ControlSize.Mini -> 3.dp
            }

        /** Control height adjusted for [controlSize]; see [thumbWidthFor]. */
        fun totalHeightFor(controlSize: ControlSize): Dp =
            when (controlSize) {
                // At every size the control's height equals the thumb's width (16, 20, 24, 28,
                // 32). The room left above and below the thumb totals 8 dp at Regular (24 minus
                // 16) and 4 dp at Mini.
                ControlSize.Regular -> totalHeight
                ControlSize.Large -> 28.dp
                ControlSize.ExtraLarge -> 32.dp
                ControlSize.Small -> 20.dp
                ControlSize.Mini -> 16.dp
            }
    }
}
