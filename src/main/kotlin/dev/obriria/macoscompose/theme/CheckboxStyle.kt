/*
 * Groups the checkbox's colour tokens and its per-size dimensions into one immutable value, which
 * the theme builds once for each palette. The theme's light or dark styling decides which Colors
 * set applies. Each dimension is read per ControlSize through a Metrics function, so a component
 * takes its colours from colors and its sizes from metrics.sizeFor(controlSize) and its siblings.
 */
package dev.obriria.macoscompose.theme

import androidx.compose.runtime.Immutable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/**
 * Theme tokens for the checkbox component.
 *
 * Combines the fills ([Colors]) with the size and shape [Metrics]; the metrics default to the
 * regular-size box.
 */
@Immutable
data class CheckboxStyle(
    val colors: Colors,
    val metrics: Metrics = Metrics(),
) {
    /**
     * Box and glyph fills for each visual state.
     *
     * @property uncheckedFill Box fill when unchecked.
     * @property checkedFill Box fill when checked or indeterminate in an active window.
     * @property pressedOverlay Box fill of an unchecked box while pressed.
     * @property disabledCheckedFill Fill of a disabled checked box in an active window.
     * @property inactiveDisabledFill Fill of a disabled checked box in an inactive window.
     * @property inactiveCheckedFill Fill of a checked box in an inactive window.
     * @property inactiveCheckedPressedFill Fill of a pressed checked box in an inactive window.
     * @property checkmark Checkmark and dash colour in an active window.
     * @property inactiveCheckmark Checkmark and dash colour in an inactive window.
     * @property inactiveDisabledCheckmark Glyph colour of a disabled box in an inactive window.
     * @property disabledAlpha Opacity of a disabled checked box.
     */
    @Immutable
    data class Colors(
        val uncheckedFill: Color,
        val checkedFill: Color,
        val pressedOverlay: Color,
        val disabledCheckedFill: Color,
        val inactiveDisabledFill: Color,
        val inactiveCheckedFill: Color,
        val inactiveCheckedPressedFill: Color,
        val checkmark: Color,
        val inactiveCheckmark: Color,
        val inactiveDisabledCheckmark: Color,
        val disabledAlpha: Float = 0.5f,
    )

    /**
     * Size + shape metrics for the component.
     *
     * @property size Side of the square box.
     * @property cornerSize Corner radius of the box.
     * @property labelSpacing Gap between the box and its label.
     */
    @Immutable
    data class Metrics(
        val size: Dp = 14.dp,
        val cornerSize: Dp = 4.dp,
        val labelSpacing: Dp = 6.dp,
    ) {
        /** Box side adjusted for [controlSize]; the regular size uses [size]. */
        fun sizeFor(controlSize: ControlSize): Dp =
            when (controlSize) {
                // Only Regular reads the constructor value; every other size returns a fixed
                // figure, so Metrics(size = 18.dp).sizeFor(ControlSize.Large) is still 16.dp. The
                // when has no else branch, so a new ControlSize constant will not compile here
                // until it gets a branch.
                ControlSize.Regular -> size
                ControlSize.Large -> 16.dp
                ControlSize.ExtraLarge -> 20.dp
                ControlSize.Small -> 12.dp
                ControlSize.Mini -> 10.dp
            }

        /** Corner radius adjusted for [controlSize]; see [sizeFor]. */
        fun cornerSizeFor(controlSize: ControlSize): Dp =
            when (controlSize) {
                // Corners scale with the box at about a quarter of its side (2.5 on 10 at Mini, 5
                // on 20 at ExtraLarge), and a little more at Regular (4 on 14).
                ControlSize.Regular -> cornerSize
                ControlSize.Large -> 4.5.dp
                ControlSize.ExtraLarge -> 5.dp
                ControlSize.Small -> 3.dp
                ControlSize.Mini -> 2.5.dp
            }

        /** Label gap adjusted for [controlSize]; see [sizeFor]. */
        fun labelSpacingFor(controlSize: ControlSize): Dp =
            when (controlSize) {
                // Follows the same rule as sizeFor: the labelSpacing field moves Regular only. The
                // gap grows by 1 dp per size step, from 4 at Mini to 8 at ExtraLarge.
                ControlSize.Regular -> labelSpacing
                ControlSize.Large -> 7.dp
                ControlSize.ExtraLarge -> 8.dp
                ControlSize.Small -> 5.dp
                ControlSize.Mini -> 4.dp
            }
    }
}
