/*
 * Holds the colours and dimensions shared by the search field and the text area. One set of
 * colours covers fields on the ordinary content area and a separate set covers fields placed over
 * glass, each with its enabled, focused or disabled variants. Four dimensions vary by ControlSize
 * through Metrics functions. The two gaps around the label and the supporting text have no such
 * function and stay the same at every size.
 */
package dev.obriria.macoscompose.theme

import androidx.compose.runtime.Immutable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/**
 * Theme tokens for the text fields (search field and text area).
 *
 * Combines the fills ([Colors]) with the size and shape [Metrics]; the metrics default to the
 * regular-size field.
 */
@Immutable
data class TextFieldStyle(
    val colors: Colors,
    val metrics: Metrics = Metrics(),
) {
    /**
     * Field, border and text colours.
     *
     * @property background Field fill on the content area.
     * @property backgroundDisabled Field fill on the content area when disabled.
     * @property overGlassBackground Field fill over glass.
     * @property overGlassFocusedBackground Field fill over glass while focused.
     * @property overGlassDisabledBackground Field fill over glass when disabled.
     * @property border Border on the content area.
     * @property borderDisabled Border when disabled.
     * @property errorBorder Border, ring, caret and supporting text in error.
     * @property text Text colour.
     * @property textDisabled Text colour when disabled.
     * @property cursor Caret colour.
     * @property label Label colour.
     * @property labelDisabled Label colour when disabled.
     * @property placeholder Placeholder and supporting text colour.
     */
    @Immutable
    data class Colors(
        val background: Color,
        val backgroundDisabled: Color,
        val overGlassBackground: Color,
        val overGlassFocusedBackground: Color,
        val overGlassDisabledBackground: Color,
        val border: Color,
        val borderDisabled: Color,
        val errorBorder: Color,
        val text: Color,
        val textDisabled: Color,
        val cursor: Color,
        val label: Color,
        val labelDisabled: Color,
        val placeholder: Color,
    )

    /**
     * Size + shape metrics for the component.
     *
     * @property height Height of a single-line field.
     * @property cornerRadius Corner radius of a text area.
     * @property startPadding Padding before the text.
     * @property endPadding Padding after the text.
     * @property labelBottomPadding Gap between a label and its field.
     * @property supportingTextTopPadding Gap between a field and its supporting text.
     */
    @Immutable
    data class Metrics(
        val height: Dp = 22.dp,
        val cornerRadius: Dp = 6.dp,
        val startPadding: Dp = 8.dp,
        val endPadding: Dp = 4.dp,
        val labelBottomPadding: Dp = 4.dp,
        val supportingTextTopPadding: Dp = 4.dp,
    ) {
        /** Field height adjusted for [controlSize]; the regular size uses [height]. */
        fun heightFor(controlSize: ControlSize): Dp =
            when (controlSize) {
                // Only Regular follows height; the other sizes are fixed, so Metrics(height =
                // 24.dp) still gives 28.dp at Large and 16.dp at Mini. The step from Regular (22)
                // to Large (28) is wider than the step from Small (19) to Regular.
                ControlSize.Regular -> height
                ControlSize.Large -> 28.dp
                ControlSize.ExtraLarge -> 36.dp
                ControlSize.Small -> 19.dp
                ControlSize.Mini -> 16.dp
            }

        /** Corner radius adjusted for [controlSize]; see [heightFor]. */
        fun cornerRadiusFor(controlSize: ControlSize): Dp =
            when (controlSize) {
                // The radius grows 1 dp per step while the height grows faster, so larger fields
                // look squarer: 4 on 16 at Mini, 8 on 36 at ExtraLarge.
                ControlSize.Regular -> cornerRadius
                ControlSize.Large -> 7.dp
                ControlSize.ExtraLarge -> 8.dp
                ControlSize.Small -> 5.dp
                ControlSize.Mini -> 4.dp
            }

        /** Start padding adjusted for [controlSize]; see [heightFor]. */
        fun startPaddingFor(controlSize: ControlSize): Dp =
            when (controlSize) {
                // At every size the start padding exceeds the end padding, by 3 dp at Mini and
                // Small and by 4 dp from Regular up (8 against 4 at Regular).
                ControlSize.Regular -> startPadding
                ControlSize.Large -> 10.dp
                ControlSize.ExtraLarge -> 12.dp
                ControlSize.Small -> 6.dp
                ControlSize.Mini -> 5.dp
            }

        /** End padding adjusted for [controlSize]; see [heightFor]. */
        fun endPaddingFor(controlSize: ControlSize): Dp =
            when (controlSize) {
                // For example, a Large field gets a 28 dp height, 7 dp corners, 10 dp before the
                // text and 6 dp after it, while labelBottomPadding and supportingTextTopPadding
                // stay at 4 dp.
                ControlSize.Regular -> endPadding
                ControlSize.Large -> 6.dp
                ControlSize.ExtraLarge -> 8.dp
                ControlSize.Small -> 3.dp
                ControlSize.Mini -> 2.dp
            }
    }
}
