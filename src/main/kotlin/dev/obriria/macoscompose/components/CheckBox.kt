/*
 * Draws macOS-style checkboxes in Compose in binary, tri-state and labelled forms. Checkbox turns
 * a Boolean into a ToggleableState and delegates to TriStateCheckbox. TriStateCheckbox reads
 * control size, window activity and surface from composition locals, picks a fill colour with
 * resolveCheckboxFillColor, and animates the fill, a press overlay and the glyph scale with one
 * snappy spring. It then paints a checkmark or dash into a canvas sized to the box. CheckBox uses
 * either form; with a label or the indeterminate flag it puts the toggle on the whole Row, while
 * the inner box gets a null handler and the row's interaction source, so it only shows press
 * feedback.
 */
package dev.obriria.macoscompose.components

import androidx.compose.animation.animateColorAsState
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.background
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsPressedAsState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.selection.toggleable
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicText
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.state.ToggleableState
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import dev.obriria.macoscompose.theme.CheckboxStyle
import dev.obriria.macoscompose.theme.LocalControlSize
import dev.obriria.macoscompose.theme.LocalSurface
import dev.obriria.macoscompose.theme.LocalWindowActive
import dev.obriria.macoscompose.theme.MacosTheme
import dev.obriria.macoscompose.theme.SpringPreset
import dev.obriria.macoscompose.theme.Surface
import dev.obriria.macoscompose.theme.macosSpring

/**
 * macOS-style binary checkbox.
 *
 * @param checked Current state.
 * @param onCheckedChange Called with inverted value when tapped.
 */
@Composable
fun Checkbox(
    checked: Boolean,
    onCheckedChange: ((Boolean) -> Unit)?,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    interactionSource: MutableInteractionSource = remember { MutableInteractionSource() },
) {
    // Only On or Off can come from here; Indeterminate is reachable only by calling
    // TriStateCheckbox directly.
    val state = if (checked) ToggleableState.On else ToggleableState.Off
    // A null handler stays null, so TriStateCheckbox adds no toggleable modifier and the box is
    // purely visual; otherwise the lambda reports the inverse of the checked value seen at this
    // composition.
    val onClick = if (onCheckedChange != null) { { onCheckedChange(!checked) } } else null
    TriStateCheckbox(
        state = state,
        onClick = onClick,
        modifier = modifier,
        enabled = enabled,
        interactionSource = interactionSource,
    )
}

/**
 * macOS-style three-state checkbox.
 *
 * @param state Current tri-state value ([ToggleableState.Off], [ToggleableState.On], or [ToggleableState.Indeterminate]).
 * @param onClick Called when the checkbox is tapped.
 */
@Composable
fun TriStateCheckbox(
    state: ToggleableState,
    onClick: (() -> Unit)?,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    interactionSource: MutableInteractionSource = remember { MutableInteractionSource() },
) {
    val controlSize = LocalControlSize.current
    val isWindowActive = LocalWindowActive.current
    val surface = LocalSurface.current
    val componentStyle = MacosTheme.componentStyling.checkbox
    val colors = componentStyle.colors
    val metrics = componentStyle.metrics
    // When CheckBox shares its row's interaction source, a press anywhere on the row sets this
    // flag and the box shows press styling.
    val isPressed by interactionSource.collectIsPressedAsState()
    // Indeterminate counts as checked, so it gets the checked fill and the glyph grows in; only
    // the drawn shape differs from On.
    val isChecked = state != ToggleableState.Off

    val targetFillColor = resolveCheckboxFillColor(
        isChecked = isChecked,
        enabled = enabled,
        isPressed = isPressed,
        isWindowActive = isWindowActive,
        surface = surface,
        colors = colors,
    )

    // The fill springs between resolved colours, so a state or window-focus change fades instead
    // of jumping.
    val animatedFillColor by animateColorAsState(
        targetValue = targetFillColor,
        animationSpec = macosSpring(SpringPreset.Snappy),
        label = "checkboxFill",
    )

    // Press feedback: darken by fixed amount
    val pressedOverlayStrength = when (surface) {
        // These strengths become the alpha of a black layer drawn over the fill, for example 0.15
        // black on a content-area box.
        Surface.ContentArea -> 0.15f
        Surface.OverGlass -> 0.17f
    }
    // The overlay darkens only a pressed, checked, enabled box in an active window; an unchecked
    // press is shown through the fill colour instead.
    val pressOverlayAlpha by animateFloatAsState(
        targetValue = if (isPressed && isChecked && enabled && isWindowActive) pressedOverlayStrength else 0f,
        animationSpec = macosSpring(SpringPreset.Snappy),
        label = "checkboxPressedOverlay",
    )

    // Spring-based check/dash scale animation
    val checkProgress by animateFloatAsState(
        targetValue = if (isChecked) 1f else 0f,
        animationSpec = macosSpring(SpringPreset.Snappy),
        label = "checkboxAnimation",
    )

    // Checkmark/dash color
    val checkmarkColor = when {
        // Inactive and disabled is tested first; if the order were reversed, an inactive disabled
        // box would get the plain inactive colour.
        !isWindowActive && !enabled -> colors.inactiveDisabledCheckmark
        !isWindowActive -> colors.inactiveCheckmark
        else -> colors.checkmark
    }

    // A disabled checked box dims as a whole, fill and glyph together, by disabledAlpha; every
    // other case stays fully opaque.
    val boxAlpha = when {
        !enabled && isChecked -> colors.disabledAlpha
        !enabled -> 1f
        else -> 1f
    }

    // The toggleable value is true only for On, so Indeterminate is reported as unchecked; the new
    // value is ignored and onClick decides the next state. Indication is null because press
    // feedback comes from the overlay and fill.
    val accessibilityModifier = if (onClick != null) {
        modifier.toggleable(
            value = state == ToggleableState.On,
            interactionSource = interactionSource,
            indication = null,
            enabled = enabled,
            role = Role.Checkbox,
            onValueChange = { if (enabled) onClick() },
        )
    } else {
        // Without a handler the box gets no click handling or checkbox role, leaving both to an
        // enclosing element such as CheckBox's Row.
        modifier
    }

    // Size and corner radius come from the metrics for the current control size; the clip and the
    // background use the same rounded shape, so the overlay and glyph are cut to the box outline.
    Box(
        modifier = accessibilityModifier
            .alpha(boxAlpha)
            .size(metrics.sizeFor(controlSize))
            .clip(RoundedCornerShape(metrics.cornerSizeFor(controlSize)))
            .background(animatedFillColor, RoundedCornerShape(metrics.cornerSizeFor(controlSize))),
        contentAlignment = Alignment.Center,
    ) {
        // The overlay is composed only while its animated alpha is above zero.
        if (pressOverlayAlpha > 0f) {
            Box(
                modifier = Modifier
                    .matchParentSize()
                    .background(
                        Color.Black.copy(alpha = pressOverlayAlpha),
                        RoundedCornerShape(metrics.cornerSizeFor(controlSize)),
                    ),
            )
        }
        // On uncheck, the progress springs toward 0 and the glyph shrinks and fades; the canvas
        // leaves the tree once the progress reaches 0.
        if (checkProgress > 0f) {
            Canvas(
                modifier = Modifier
                    .fillMaxSize()
                    .graphicsLayer {
                        // The graphics layer scales around its centre, so the glyph grows from the
                        // middle of the box.
                        scaleX = checkProgress
                        scaleY = checkProgress
                        alpha = checkProgress
                    },
            ) {
                // The glyph follows the current state, so when moving from Indeterminate to Off
                // the shape fading out is drawn as a checkmark.
                if (state == ToggleableState.Indeterminate) {
                    drawIndeterminateDash(checkmarkColor)
                } else {
                    drawCheckmark(checkmarkColor)
                }
            }
        }
    }
}

/**
 * The first matching branch wins. For example, an enabled, checked, pressed box in an inactive
 * window over glass falls through to inactiveCheckedPressedFill with its alpha replaced by 0.17.
 */
private fun resolveCheckboxFillColor(
    isChecked: Boolean,
    enabled: Boolean,
    isPressed: Boolean,
    isWindowActive: Boolean,
    surface: Surface,
    colors: CheckboxStyle.Colors,
): Color = when {
    // Disabled branches come first, so a disabled box ignores pressing and only window activity
    // changes its checked fill.
    !enabled && isChecked && isWindowActive -> colors.disabledCheckedFill
    !enabled && isChecked -> colors.inactiveDisabledFill
    !enabled -> colors.uncheckedFill
    // In an active window the checked fill wins over pressing; the darkening of a pressed checked
    // box comes from the overlay instead.
    isWindowActive && isChecked -> colors.checkedFill
    isWindowActive && isPressed -> colors.pressedOverlay
    isWindowActive -> colors.uncheckedFill
    // Inactive-window branches depend on the surface. Over glass, the colour keeps its RGB but
    // takes a fixed alpha.
    isChecked && isPressed -> when (surface) {
        Surface.ContentArea -> colors.inactiveCheckedPressedFill
        Surface.OverGlass -> colors.inactiveCheckedPressedFill.copy(alpha = 0.17f)
    }
    isChecked -> when (surface) {
        Surface.ContentArea -> colors.inactiveCheckedFill
        Surface.OverGlass -> colors.inactiveCheckedFill.copy(alpha = 0.10f)
    }
    else -> if (isPressed) colors.pressedOverlay else colors.uncheckedFill
}

/**
 * macOS checkbox with optional typed state and label.
 *
 * @param checked Whether the checkbox is checked.
 * @param onCheckedChange Called when toggled.
 * @param indeterminate Whether the checkbox is in indeterminate state.
 * @param label Optional text label displayed next to the checkbox.
 * @param enabled Whether the checkbox is enabled.
 */
@Composable
fun CheckBox(
    checked: Boolean,
    onCheckedChange: (Boolean) -> Unit,
    modifier: Modifier = Modifier,
    indeterminate: Boolean = false,
    label: String? = null,
    enabled: Boolean = true,
) {
    // Without a label or the indeterminate flag, this falls through to the plain binary checkbox,
    // which handles its own toggling.
    if (!indeterminate && label == null) {
        // Simple binary checkbox without label
        Checkbox(
            checked = checked,
            onCheckedChange = onCheckedChange,
            modifier = modifier,
            enabled = enabled,
        )
    } else {
        // Checkbox with optional label and indeterminate state
        val interactionSource = remember { MutableInteractionSource() }
        // The Row carries the toggle, so clicks on the label also toggle. toggleable passes
        // !checked to onCheckedChange, including when the indeterminate glyph is showing.
        Row(
            modifier = modifier.toggleable(
                value = checked,
                interactionSource = interactionSource,
                indication = null,
                enabled = enabled,
                role = Role.Checkbox,
                onValueChange = { if (enabled) onCheckedChange(it) },
            ),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // In indeterminate mode the checked argument does not affect the drawing; the dash is
            // always shown.
            if (indeterminate) {
                TriStateCheckbox(
                    state = ToggleableState.Indeterminate,
                    onClick = null,
                    enabled = enabled,
                    interactionSource = interactionSource,
                )
            } else {
                // Passing a null handler keeps the inner box from adding a second toggleable on
                // top of the Row's.
                Checkbox(
                    checked = checked,
                    onCheckedChange = null,
                    enabled = enabled,
                    interactionSource = interactionSource,
                )
            }
            if (label != null) {
                val controlSize = LocalControlSize.current
                val metrics = MacosTheme.componentStyling.checkbox.metrics
                // The gap between box and label scales with control size through the checkbox
                // metrics.
                Spacer(Modifier.width(metrics.labelSpacingFor(controlSize)))
                // The label takes the subheadline style in the primary text colour. The Row
                // applies no alpha, so the label keeps full opacity when disabled.
                BasicText(
                    text = label,
                    style = MacosTheme.typography.subheadline.merge(
                        TextStyle(color = MacosTheme.colorScheme.textPrimary),
                    ),
                )
            }
        }
    }
}

/**
 * The path coordinates lie in a 16-by-16 design space and are multiplied by the canvas size
 * divided by 16. For example, on a 32-pixel canvas the scale is 2, so the starting x of 7.02105
 * maps to about 14.04 pixels.
 */
private fun DrawScope.drawCheckmark(color: Color) {
    val scaleX = size.width / 16f
    val scaleY = size.height / 16f

    // The path traces the outline of the tick with rounded ends and is closed, so it is painted as
    // a filled shape rather than stroked.
    val checkPath = Path().apply {
        moveTo(7.02105f * scaleX, 12.465f * scaleY)
        cubicTo(
            7.39065f * scaleX,
            12.465f * scaleY,
            7.67035f * scaleX,
            12.3248f * scaleY,
            7.86015f * scaleX,
            12.0345f * scaleY,
        )
        lineTo(12.4552f * scaleX, 4.99664f * scaleY)
        cubicTo(
            12.5951f * scaleX,
            4.77639f * scaleY,
            12.655f * scaleX,
            4.58618f * scaleY,
            12.655f * scaleX,
            4.39596f * scaleY,
        )
        cubicTo(
            12.655f * scaleX,
            3.8954f * scaleY,
            12.2754f * scaleX,
            3.535f * scaleY,
            11.756f * scaleX,
            3.535f * scaleY,
        )
        cubicTo(
            11.4063f * scaleX,
            3.535f * scaleY,
            11.1966f * scaleX,
            3.66515f * scaleY,
            10.9768f * scaleX,
            3.99552f * scaleY,
        )
        lineTo(6.99108f * scaleX, 10.3126f * scaleY)
        lineTo(4.95327f * scaleX, 7.75973f * scaleY)
        cubicTo(
            4.75349f * scaleX,
            7.51946f * scaleY,
            4.54371f * scaleX,
            7.40934f * scaleY,
            4.24403f * scaleX,
            7.40934f * scaleY,
        )
        cubicTo(
            3.72459f * scaleX,
            7.40934f * scaleY,
            3.345f * scaleX,
            7.77975f * scaleY,
            3.345f * scaleX,
            8.29032f * scaleY,
        )
        cubicTo(
            3.345f * scaleX,
            8.51057f * scaleY,
            3.41492f * scaleX,
            8.7108f * scaleY,
            3.60472f * scaleX,
            8.93104f * scaleY,
        )
        lineTo(6.18195f * scaleX, 12.0746f * scaleY)
        cubicTo(
            6.40172f * scaleX,
            12.3449f * scaleY,
            6.66144f * scaleX,
            12.465f * scaleY,
            7.01106f * scaleX,
            12.465f * scaleY,
        )
        close()
    }
    // drawPath defaults to a fill style, which fills the closed tick outline with the checkmark
    // colour.
    drawPath(checkPath, color)
}

/**
 * The dash is 72% of the width by 18% of the height, centred, with a radius of half its height for
 * fully rounded ends. On a 20-pixel canvas that gives 14.4 by 3.6 at (2.8, 8.2), with a radius of
 * 1.8.
 */
private fun DrawScope.drawIndeterminateDash(color: Color) {
    val dashWidth = size.width * 0.72f
    val dashHeight = size.height * 0.18f
    val left = (size.width - dashWidth) / 2f
    val top = (size.height - dashHeight) / 2f
    drawRoundRect(
        color = color,
        topLeft = Offset(left, top),
        size = Size(dashWidth, dashHeight),
        cornerRadius = CornerRadius(dashHeight / 2f, dashHeight / 2f),
    )
}

/**
 * The preview lays out each CheckBox and TriStateCheckbox form side by side, enabled and disabled,
 * inside MacosTheme so the composition locals and styling resolve.
 */
@Preview
@Composable
private fun CheckboxPreview() {
    MacosTheme {
        Row(
            modifier = Modifier.background(MacosTheme.colorScheme.windowBackground).padding(32.dp),
            horizontalArrangement = Arrangement.spacedBy(20.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            CheckBox(checked = false, onCheckedChange = {})
            CheckBox(checked = true, onCheckedChange = {})
            // Here checked is false, but the indeterminate flag decides the drawing, so a dash is
            // shown.
            CheckBox(checked = false, indeterminate = true, onCheckedChange = {})
            CheckBox(checked = false, onCheckedChange = {}, label = "Off")
            CheckBox(checked = true, onCheckedChange = {}, enabled = false, label = "Disabled")

            TriStateCheckbox(state = ToggleableState.Off, onClick = {})
            TriStateCheckbox(state = ToggleableState.On, onClick = {})
            TriStateCheckbox(state = ToggleableState.Indeterminate, onClick = {})
            TriStateCheckbox(state = ToggleableState.On, onClick = {}, enabled = false)
            TriStateCheckbox(state = ToggleableState.Off, onClick = {}, enabled = false)
        }
    }
}
