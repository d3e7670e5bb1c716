/*
 * Holds a switch's colours and picks the track fill from the toggle state and the window-active
 * flag. The thumb and indicator colours are read directly as fields. The when covers all three
 * ToggleableState values, so every state has a track colour for both an active and an inactive
 * window.
 */
package dev.obriria.macoscompose.components

import androidx.compose.runtime.Immutable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.state.ToggleableState

/**
 * The resolved colours of a switch; [SwitchDefaults.colors] fills them from the theme.
 */
@Immutable
class SwitchColors(
    val onTrackColor: Color,
    val offTrackColor: Color,
    val mixedTrackColor: Color,
    val inactiveOnTrackColor: Color,
    val inactiveOffTrackColor: Color,
    val inactiveMixedTrackColor: Color,
    val thumbColor: Color,
    val onIndicatorColor: Color,
    val offIndicatorColor: Color,
    val mixedIndicatorColor: Color,
) {
    /** The track fill for [state], in grey when the window is not active. */
    fun trackColor(state: ToggleableState, isWindowActive: Boolean): Color =
        when (state) {
            // For example, On in an inactive window gives inactiveOnTrackColor.
            ToggleableState.On -> if (isWindowActive) onTrackColor else inactiveOnTrackColor
            ToggleableState.Off -> if (isWindowActive) offTrackColor else inactiveOffTrackColor
            ToggleableState.Indeterminate -> if (isWindowActive) mixedTrackColor else inactiveMixedTrackColor
        }
}
