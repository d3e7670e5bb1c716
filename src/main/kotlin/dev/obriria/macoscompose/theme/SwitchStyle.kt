package dev.obriria.macoscompose.theme

import androidx.compose.runtime.Immutable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/**
 * Theme tokens for the switch component.
 *
 * Combines the fills ([Colors]) with the size and shape [Metrics]; the metrics default to the
 * regular-size pill.
 */
@Immutable
data class SwitchStyle(
    val colors: Colors,
    val metrics: Metrics = Metrics(),
) {
    /**
     * Track / thumb / indicator fills for each visual state.
     *
     * @property onTrack Track fill when the switch is on.
     * @property offTrack Track fill when the switch is off.
     * @property mixedTrack Track fill when the state is mixed.
     * @property inactiveOnTrack Track fill when inactive and the value is on.
     * @property inactiveOffTrack Track fill when inactive and the value is off.
     * @property inactiveMixedTrack Track fill when inactive and the state is mixed.
     * @property thumb Thumb (knob) fill.
     * @property thumbShadow Shadow tint under the thumb.
     * @property onIndicator Indicator color when the switch is on.
     * @property offIndicator Indicator color when the switch is off.
     * @property mixedIndicator Indicator color when the state is mixed.
     */
    @Immutable
    data class Colors(
        val onTrack: Color,
        val offTrack: Color,
        val mixedTrack: Color,
        val inactiveOnTrack: Color,
        val inactiveOffTrack: Color,
        val inactiveMixedTrack: Color,
        val thumb: Color,
        val thumbShadow: Color,
        val onIndicator: Color,
        val offIndicator: Color,
        val mixedIndicator: Color,
    )

    /**
     * Size + shape metrics for the component.
     *
     * @property trackWidth Outer track width.
     * @property trackHeight Outer track height.
     * @property thumbWidth Inner thumb width.
     * @property thumbHeight Inner thumb height.
     * @property thumbPadding Inset of the thumb from the track edge.
     * @property disabledAlpha Opacity applied when the switch is disabled.
     */
    @Immutable
    data class Metrics
        /**
         * This silences the long-parameter-list lint warning so the six defaulted values stay in
         * one constructor.
         */
        @Suppress("LongParameterList")
        constructor(
            val trackWidth: Dp = 54.dp,
            val trackHeight: Dp = 24.dp,
            val thumbWidth: Dp = 32.dp,
            val thumbHeight: Dp = 20.dp,
            val thumbPadding: Dp = 2.dp,
            val disabledAlpha: Float = 0.5f,
        ) {
        /**
         * Outer track width adjusted for [controlSize]; the regular size uses [trackWidth], the
         * other sizes use fixed values.
         */
        fun trackWidthFor(
            controlSize: ControlSize,
        ): Dp =
            when (controlSize) {
                // Only Regular reads the constructor value, and the other sizes are fixed, so a
                // custom Metrics has no effect on them. There is no else branch, so a new
                // ControlSize won't compile until all five functions handle it.
                ControlSize.Regular -> trackWidth
                ControlSize.Large -> 64.dp
                ControlSize.ExtraLarge -> 80.dp
                ControlSize.Small -> 44.dp
                ControlSize.Mini -> 36.dp
            }

        /** Outer track height adjusted for [controlSize]; see [trackWidthFor]. */
        fun trackHeightFor(
            controlSize: ControlSize,
        ): Dp =
            when (controlSize) {
                ControlSize.Regular -> trackHeight
                ControlSize.Large -> 28.dp
                ControlSize.ExtraLarge -> 36.dp
                ControlSize.Small -> 20.dp
                ControlSize.Mini -> 16.dp
            }

        /** Inner thumb width adjusted for [controlSize]; see [trackWidthFor]. */
        fun thumbWidthFor(
            controlSize: ControlSize,
        ): Dp =
            when (controlSize) {
                // The track width left beside the thumb is Regular 54 - 32 - 2 * 2 = 18.dp and
                // Small 44 - 26 - 2 * 2 = 14.dp.
                ControlSize.Regular -> thumbWidth
                ControlSize.Large -> 37.dp
                ControlSize.ExtraLarge -> 47.dp
                ControlSize.Small -> 26.dp
                ControlSize.Mini -> 21.dp
            }

        /** Inner thumb height adjusted for [controlSize]; see [trackWidthFor]. */
        fun thumbHeightFor(
            controlSize: ControlSize,
        ): Dp =
            when (controlSize) {
                // Every size keeps thumbHeight + 2 * thumbPadding equal to trackHeight. For
                // example, Regular has 20 + 2 * 2 = 24 and Mini has 13 + 2 * 1.5 = 16. Change
                // these three tables together.
                ControlSize.Regular -> thumbHeight
                ControlSize.Large -> 23.dp
                ControlSize.ExtraLarge -> 29.dp
                ControlSize.Small -> 16.dp
                ControlSize.Mini -> 13.dp
            }

        /** Thumb inset adjusted for [controlSize]; see [trackWidthFor]. */
        fun thumbPaddingFor(
            controlSize: ControlSize,
        ): Dp =
            when (controlSize) {
                // These pair with the thumb heights: Large 23 + 2 * 2.5 = 28 and ExtraLarge 29 + 2
                // * 3.5 = 36 fill the track height exactly.
                ControlSize.Regular -> thumbPadding
                ControlSize.Large -> 2.5.dp
                ControlSize.ExtraLarge -> 3.5.dp
                ControlSize.Small -> 2.dp
                ControlSize.Mini -> 1.5.dp
            }
    }
}
