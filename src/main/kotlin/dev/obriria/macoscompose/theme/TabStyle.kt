/*
 * Holds the tab list's per-size dimensions and no colours; both palettes use the default value.
 * Each Metrics function maps a ControlSize to a height, a padding or an icon side, and reads the
 * constructor field only for Regular.
 */
package dev.obriria.macoscompose.theme

import androidx.compose.runtime.Immutable
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/**
 * Theme tokens for the tabs component: its size [Metrics], defaulting to the regular size.
 */
@Immutable
data class TabStyle(
    val metrics: Metrics = Metrics(),
) {
    /**
     * Size metrics for the component.
     *
     * @property containerHeight Height of the tab list and its indicator.
     * @property triggerHPadding Horizontal padding inside a trigger.
     * @property triggerVPadding Vertical padding inside a trigger.
     * @property iconSize Side of a trigger's icon box.
     */
    @Immutable
    data class Metrics(
        val containerHeight: Dp = 28.dp,
        val triggerHPadding: Dp = 12.dp,
        val triggerVPadding: Dp = 4.dp,
        val iconSize: Dp = 14.dp,
    ) {
        /** Container height adjusted for [controlSize]; the regular size uses [containerHeight]. */
        fun containerHeightFor(controlSize: ControlSize): Dp =
            when (controlSize) {
                // Heights step 20, 24, 28, 32, 40 from Mini to ExtraLarge, so the last jump is
                // twice the others. Changing containerHeight moves only Regular.
                ControlSize.Regular -> containerHeight
                ControlSize.Large -> 32.dp
                ControlSize.ExtraLarge -> 40.dp
                ControlSize.Small -> 24.dp
                ControlSize.Mini -> 20.dp
            }

        /** Horizontal trigger padding adjusted for [controlSize]; see [containerHeightFor]. */
        fun triggerHPaddingFor(controlSize: ControlSize): Dp =
            when (controlSize) {
                ControlSize.Regular -> triggerHPadding
                ControlSize.Large -> 14.dp
                ControlSize.ExtraLarge -> 16.dp
                ControlSize.Small -> 10.dp
                ControlSize.Mini -> 8.dp
            }

        /** Vertical trigger padding adjusted for [controlSize]; see [containerHeightFor]. */
        fun triggerVPaddingFor(controlSize: ControlSize): Dp =
            when (controlSize) {
                // Vertical padding grows 1 dp per step, from 2 at Mini to 6 at ExtraLarge;
                // horizontal padding grows 2 dp per step, from 8 to 16.
                ControlSize.Regular -> triggerVPadding
                ControlSize.Large -> 5.dp
                ControlSize.ExtraLarge -> 6.dp
                ControlSize.Small -> 3.dp
                ControlSize.Mini -> 2.dp
            }

        /** Icon box side adjusted for [controlSize]; see [containerHeightFor]. */
        fun iconSizeFor(controlSize: ControlSize): Dp =
            when (controlSize) {
                // The icon box matches the checkbox side at every size except ExtraLarge, where it
                // is 18 dp here against 20 dp there.
                ControlSize.Regular -> iconSize
                ControlSize.Large -> 16.dp
                ControlSize.ExtraLarge -> 18.dp
                ControlSize.Small -> 12.dp
                ControlSize.Mini -> 10.dp
            }
    }
}
