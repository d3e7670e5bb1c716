/*
 * Builds the colors a Switch draws with, keeping each color the caller passes and falling back to
 * the theme's switch styling wherever a color is left Unspecified. The ten colors cover the track
 * in on, off and mixed states, both active and inactive, plus the thumb and an indicator for each
 * of the on, off and mixed states.
 */
package dev.obriria.macoscompose.components

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.takeOrElse

import dev.obriria.macoscompose.theme.MacosTheme

/**
 * Provides default values for Switch components
 */
object SwitchDefaults {
    /**
     * Creates a [SwitchColors] that will be used to resolve the colors for a Switch composable
     *
     * Color resolution order:
     * 1. Explicitly provided color parameter (if not Unspecified)
     * 2. Value from [MacosTheme.componentStyling.switch.colors]
     */
    @Composable
    fun colors(
        onTrackColor: Color = Color.Unspecified,
        offTrackColor: Color = Color.Unspecified,
        mixedTrackColor: Color = Color.Unspecified,
        inactiveOnTrackColor: Color = Color.Unspecified,
        inactiveOffTrackColor: Color = Color.Unspecified,
        inactiveMixedTrackColor: Color = Color.Unspecified,
        thumbColor: Color = Color.Unspecified,
        onIndicatorColor: Color = Color.Unspecified,
        offIndicatorColor: Color = Color.Unspecified,
        mixedIndicatorColor: Color = Color.Unspecified,
    ): SwitchColors {
        // Read once per call; every fallback below takes its value from this one styling object.
        val styling = MacosTheme.componentStyling.switch.colors
        // takeOrElse runs its lambda only for Color.Unspecified, so colors(thumbColor = Color.Red)
        // gives a red thumb and styling values for the other nine; Color.Transparent counts as
        // specified and overrides the theme.
        return SwitchColors(
            onTrackColor = onTrackColor.takeOrElse { styling.onTrack },
            offTrackColor = offTrackColor.takeOrElse { styling.offTrack },
            mixedTrackColor = mixedTrackColor.takeOrElse { styling.mixedTrack },
            inactiveOnTrackColor = inactiveOnTrackColor.takeOrElse { styling.inactiveOnTrack },
            inactiveOffTrackColor = inactiveOffTrackColor.takeOrElse { styling.inactiveOffTrack },
            inactiveMixedTrackColor = inactiveMixedTrackColor.takeOrElse { styling.inactiveMixedTrack },
            thumbColor = thumbColor.takeOrElse { styling.thumb },
            onIndicatorColor = onIndicatorColor.takeOrElse { styling.onIndicator },
            offIndicatorColor = offIndicatorColor.takeOrElse { styling.offIndicator },
            mixedIndicatorColor = mixedIndicatorColor.takeOrElse { styling.mixedIndicator },
        )
    }
}
