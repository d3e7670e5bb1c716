/*
 * Holds the six resolved slider colours and fills them by copying each colour from the theme's
 * slider styling into the matching field. The @Immutable annotation tells Compose these fields
 * never change after construction, so it may treat instances as stable when deciding what to
 * recompose.
 */
package dev.obriria.macoscompose.components

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Immutable
import androidx.compose.ui.graphics.Color
import dev.obriria.macoscompose.theme.MacosTheme

/**
 * The resolved colours of a slider; [SliderDefaults.colors] fills them from the theme.
 */
@Immutable
class SliderColors(
    val activeTrackColor: Color,
    val inactiveTrackColor: Color,
    val disabledActiveTrackColor: Color,
    val disabledInactiveTrackColor: Color,
    val thumbColor: Color,
    val disabledThumbColor: Color,
)

/** Provides default values for Slider components */
object SliderDefaults {
    /** The slider colours of [MacosTheme.componentStyling]. */
    @Composable
    fun colors(): SliderColors {
        // Because this is read during composition, the returned colours follow whichever theme is
        // in effect where colors() is called.
        val styling = MacosTheme.componentStyling.slider.colors
        return SliderColors(
            activeTrackColor = styling.activeTrack,
            inactiveTrackColor = styling.inactiveTrack,
            disabledActiveTrackColor = styling.disabledActiveTrack,
            disabledInactiveTrackColor = styling.disabledInactiveTrack,
            thumbColor = styling.thumb,
            disabledThumbColor = styling.disabledThumb,
        )
    }
}
