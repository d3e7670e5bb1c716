package dev.obriria.macoscompose.components

import androidx.compose.animation.animateColorAsState
import androidx.compose.animation.core.animateDpAsState
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsPressedAsState
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.selection.triStateToggleable
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicText
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.state.ToggleableState
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import dev.obriria.macoscompose.theme.LocalControlSize
import dev.obriria.macoscompose.theme.LocalSurface
import dev.obriria.macoscompose.theme.LocalWindowActive
import dev.obriria.macoscompose.theme.MacosTheme
import dev.obriria.macoscompose.theme.SpringPreset
import dev.obriria.macoscompose.theme.Surface
import dev.obriria.macoscompose.theme.macosSpring

// Returns this color unless it is unspecified, in which case [other] is used.
private fun Color.takeOrElse(other: Color): Color = if (this != Color.Unspecified) this else other

/**
 * macOS-style switch pill.
 *
 * State indicators (when [showStateIndicators] is set):
 *   - On-state: bar indicator on the left side
 *   - Off-state: circle outline indicator on the right side
 *   - Press effect: thumb fades out + translucent overlay on the track
 */
@Composable
fun Switch(
    checked: Boolean,
    onCheckedChange: ((Boolean) -> Unit)?,
    modifier: Modifier = Modifier,
    thumbContent: (@Composable () -> Unit)? = null,
    enabled: Boolean = true,
    showStateIndicators: Boolean = true,
    colors: SwitchColors = SwitchDefaults.colors(),
    interactionSource: MutableInteractionSource = remember { MutableInteractionSource() },
) {
    // Switch only ever produces On or Off; Indeterminate is reachable only through TriStateSwitch.
    val state = if (checked) ToggleableState.On else ToggleableState.Off
    // A null callback makes the switch non-interactive.
    val onClick = remember(checked, onCheckedChange) {
        // Keyed on checked so the lambda always requests the opposite of the current value; a
        // stale capture would send the same value again and the switch would stop toggling.
        onCheckedChange?.let { { it(!checked) } }
    }
    TriStateSwitch(state, onClick, modifier, thumbContent, enabled, showStateIndicators, colors, interactionSource)
}

/**
 * Tri-state variant of [Switch] — supports Indeterminate. Pass a null [onClick] for
 * read-only states (e.g. non-interactive indeterminate).
 */
@Composable
fun TriStateSwitch(
    state: ToggleableState,
    onClick: (() -> Unit)?,
    modifier: Modifier = Modifier,
    thumbContent: (@Composable () -> Unit)? = null,
    enabled: Boolean = true,
    showStateIndicators: Boolean = true,
    colors: SwitchColors = SwitchDefaults.colors(),
    interactionSource: MutableInteractionSource = remember { MutableInteractionSource() },
) {
    val controlSize = LocalControlSize.current
    val isWindowActive = LocalWindowActive.current
    val surface = LocalSurface.current
    val metrics = MacosTheme.componentStyling.switch.metrics

    // Pill dimensions for the current control size.
    val switchWidth = metrics.trackWidthFor(controlSize)
    val switchHeight = metrics.trackHeightFor(controlSize)
    val thumbWidth = metrics.thumbWidthFor(controlSize)
    // Thumb height comes from a separate metric, so the thumb need not be a circle. thumbWidth
    // drives the travel below.
    val thumbHeight = metrics.thumbHeightFor(controlSize)
    val thumbPadding = metrics.thumbPaddingFor(controlSize)

    // Corners are given in percent, so 50 rounds the ends fully at any size and one shape serves
    // track, thumb and indicators.
    val trackShape = RoundedCornerShape(50)
    val isPressed by interactionSource.collectIsPressedAsState()

    val thumbTarget = when (state) {
        ToggleableState.Off -> thumbPadding
        // The thumb's right edge sits thumbPadding inside the track end. For example, a 40dp
        // track, 22dp thumb and 2dp padding give 40 - 22 - 2 = 16dp.
        ToggleableState.On -> switchWidth - thumbWidth - thumbPadding
        // Centred with no padding term: with the same numbers, (40 - 22) / 2 = 9dp.
        ToggleableState.Indeterminate -> (switchWidth - thumbWidth) / 2
    }
    val thumbOffset by animateDpAsState(
        targetValue = thumbTarget,
        animationSpec = macosSpring(SpringPreset.Snappy),
        label = "switchThumbOffset",
    )
    // Track colour also depends on whether the window is active.
    val targetTrackColor = colors.trackColor(state, isWindowActive)
    val animatedTrackColor by animateColorAsState(
        targetValue = targetTrackColor,
        animationSpec = macosSpring(SpringPreset.Snappy),
        label = "switchTrackColor",
    )

    // Thumb fades out while pressed.
    val thumbAlpha by animateFloatAsState(
        targetValue = if (isPressed) 0f else 1f,
        animationSpec = macosSpring(SpringPreset.Snappy),
        label = "switchThumbAlpha",
    )
    // This when is exhaustive over Surface, so a new Surface value needs its own press strength
    // here.
    val pressedTargetAlpha = when (surface) {
        Surface.ContentArea -> 0.08f
        Surface.OverGlass -> 0.13f
    }
    val pressOverlayAlpha by animateFloatAsState(
        targetValue = if (isPressed) pressedTargetAlpha else 0f,
        animationSpec = macosSpring(SpringPreset.Snappy),
        label = "switchPressedOverlay",
    )

    // Clicks do nothing while disabled, even when onClick is set.
    val handleClick = remember(enabled, onClick) {
        { if (enabled && onClick != null) onClick() }
    }
    // Without a callback no toggleable modifier is attached, so this control has no Switch role
    // and emits no presses, leaving the overlay and thumb fade idle. The caller's modifier is
    // still applied.
    val interactiveModifier = if (onClick != null) {
        modifier.triStateToggleable(
            state = state,
            interactionSource = interactionSource,
            enabled = enabled,
            indication = null,
            role = Role.Switch,
            onClick = handleClick,
        )
    } else {
        modifier
    }
    val alpha = if (enabled) 1f else metrics.disabledAlpha

    // Indicator dimensions (Indeterminate = mixed dash, On = bar, Off = ring)
    // Thicknesses are fixed ratios of `switchHeight`:
    //   - barThickness = 1/8 height (bar + ring stroke)
    //   - onIndicatorHeight = 1/2 height
    //   - mixedIndicatorHeight = 7/16 height (slightly less than half)
    //   - offIndicatorSize = 3/8 height (ring outer diameter)
    val barThickness = switchHeight * 0.125f
    // For a 24dp height: bar 3dp thick, on-bar 12dp long, dash 10.5dp, ring 9dp across,
    // indicatorOffsetMax 12dp.
    val onIndicatorHeight = switchHeight * 0.5f
    val mixedIndicatorHeight = switchHeight * (7f / 16f)
    val offIndicatorSize = switchHeight * 0.375f
    // Half the height is the centre of the track's rounded end cap; the bar and ring are centred on
    // that point, measured from the left edge for the bar and from the right edge for the ring.
    val indicatorOffsetMax = switchHeight / 2

    // Alpha on the whole pill dims track, indicators and thumb alike when disabled. The track clip
    // also bounds the thumb's shadow at the ends.
    Box(
        modifier = interactiveModifier
            .alpha(alpha)
            .size(switchWidth, switchHeight)
            .clip(trackShape)
            .background(animatedTrackColor, trackShape),
    ) {
        // Press overlay — translucent black.
        if (pressOverlayAlpha > 0f) {
            // Composed only while the animated alpha is above zero, so an idle switch draws no
            // overlay.
            Box(
                modifier = Modifier
                    .matchParentSize()
                    .background(Color.Black.copy(alpha = pressOverlayAlpha), trackShape),
            )
        }

        // macOS state indicators.
        if (showStateIndicators) {
            if (state == ToggleableState.On) {
                // Subtracting half the bar thickness centres it on indicatorOffsetMax: 12 - 1.5 =
                // 10.5dp in the 24dp example.
                Box(
                    modifier = Modifier
                        .align(Alignment.CenterStart)
                        .offset(x = indicatorOffsetMax - barThickness / 2)
                        .size(width = barThickness, height = onIndicatorHeight)
                        .background(colors.onIndicatorColor, trackShape),
                )
            }
            if (state == ToggleableState.Indeterminate) {
                // The thumb sits centred, so the dash is centred in the track left of it: 11 / 2 -
                // 1.5 = 4dp for the regular 54dp track and 32dp thumb.
                Box(
                    modifier = Modifier
                        .align(Alignment.CenterStart)
                        .offset(x = thumbTarget / 2 - barThickness / 2)
                        .size(width = barThickness, height = mixedIndicatorHeight)
                        .background(colors.mixedIndicatorColor, trackShape),
                )
            }
            if (state == ToggleableState.Off) {
                // The negative offset moves inward from the right edge, so the ring's centre sits
                // indicatorOffsetMax from that edge.
                Box(
                    modifier = Modifier
                        .align(Alignment.CenterEnd)
                        .offset(x = -(indicatorOffsetMax - offIndicatorSize / 2))
                        .size(offIndicatorSize)
                        .border(barThickness, colors.offIndicatorColor, CircleShape),
                )
            }
        }

        // Thumb — the macOS switch has a soft, elevated shadow underneath it.
        Box(
            modifier = Modifier
                .offset(x = thumbOffset)
                .align(Alignment.CenterStart)
                .size(thumbWidth, thumbHeight)
                .alpha(thumbAlpha)
                .shadow(
                    elevation = 2.dp,
                    shape = trackShape,
                    clip = false,
                )
                .clip(trackShape)
                .background(colors.thumbColor, trackShape),
            contentAlignment = Alignment.Center,
        ) {
            // Content is centred in the thumb and fades with it while pressed.
            thumbContent?.invoke()
        }
    }
}

/**
 * A macOS "Switcher" — a Switch with an optional label.
 */
@Composable
fun Switcher(
    checked: Boolean,
    onCheckedChange: (Boolean) -> Unit,
    modifier: Modifier = Modifier,
    label: String? = null,
    enabled: Boolean = true,
) {
    // With a label, the caller's modifier goes on the Row and only the switch toggles; the label
    // is not clickable.
    if (label != null) {
        Row(
            modifier = modifier,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Switch(checked, onCheckedChange, enabled = enabled)
            Spacer(Modifier.size(8.dp))
            BasicText(
                text = label,
                style = MacosTheme.typography.subheadline.merge(
                    TextStyle(color = MacosTheme.colorScheme.textPrimary),
                ),
            )
        }
    } else {
        Switch(checked, onCheckedChange, modifier = modifier, enabled = enabled)
    }
}

@Preview
@Composable
private fun SwitchPreview() {
    MacosTheme {
        Switcher(
            checked = true,
            label = "Show Information",
            onCheckedChange = {},
        )
    }
}
