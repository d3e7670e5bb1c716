/*
 * Renders a multiline text input styled as a macOS control. It resolves theme colors and
 * size-dependent metrics, animates the background and border between enabled, focused, error and
 * over-glass states, and shakes the field sideways when an error appears. Focus is held in local
 * state that onFocusChanged sets, and that state picks both the background target and whether the
 * accent ring is drawn. Inside decorationBox, the ring and the optional shadow are drawn behind
 * the field by two private drawBehind modifiers, followed by clip, background, border and the
 * disabled alpha. An optional label above and supporting text below get their color and text style
 * through composition locals.
 */
package dev.obriria.macoscompose.components

import androidx.compose.animation.animateColorAsState
import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import dev.obriria.macoscompose.theme.ControlSize
import dev.obriria.macoscompose.theme.LocalContentColor
import dev.obriria.macoscompose.theme.LocalControlSize
import dev.obriria.macoscompose.theme.LocalSurface
import dev.obriria.macoscompose.theme.LocalTextStyle
import dev.obriria.macoscompose.theme.MacosDuration
import dev.obriria.macoscompose.theme.MacosTheme
import dev.obriria.macoscompose.theme.Surface
import dev.obriria.macoscompose.theme.macosTween

/**
 * A native AppKit-style multiline text area.
 *
 * @param value The current text value
 * @param onValueChange Called when the text changes
 * @param placeholder Placeholder shown when empty
 * @param label Label composable above the field
 * @param supportingText Helper/error text below the field
 * @param isError Whether to show error styling
 * @param minLines Minimum number of visible lines
 * @param maxLines Maximum number of visible lines
 */
@Composable
public fun TextArea(
    value: String,
    onValueChange: (String) -> Unit,
    modifier: Modifier = Modifier,
    placeholder: @Composable (() -> Unit)? = null,
    label: @Composable (() -> Unit)? = null,
    supportingText: @Composable (() -> Unit)? = null,
    isError: Boolean = false,
    enabled: Boolean = true,
    minLines: Int = 3,
    maxLines: Int = 6,
    keyboardOptions: KeyboardOptions = KeyboardOptions.Default,
    keyboardActions: KeyboardActions = KeyboardActions.Default,
    focusRequester: FocusRequester = remember { FocusRequester() },
) {
    // Only onFocusChanged on the BasicTextField updates this. It starts false, so the first frame
    // never shows the accent ring or the focused over-glass background.
    var isFocused by remember { mutableStateOf(false) }

    val colors = MacosTheme.componentStyling.textField.colors
    val styling = MacosTheme.componentStyling.textField
    val typography = MacosTheme.typography
    val colorScheme = MacosTheme.colorScheme
    val controlSize = LocalControlSize.current
    val surface = LocalSurface.current
    // Only the OverGlass surface switches to the over-glass colors, the transparent border and the
    // drop shadow. Every other surface uses the regular colors.
    val isOverGlass = surface == Surface.OverGlass

    // Size-aware values
    val textStyle = when (controlSize) {
        // Regular and larger sizes share caption1. Small drops to caption2, and Mini also forces
        // the font size to 10sp.
        ControlSize.ExtraLarge, ControlSize.Large, ControlSize.Regular -> typography.caption1
        ControlSize.Small -> typography.caption2
        ControlSize.Mini -> typography.caption2.copy(fontSize = 10.sp)
    }
    // This radius is shared by the clip shape, the background, the border and the rings, which
    // keeps their corners concentric.
    val cornerRadius = styling.metrics.cornerRadiusFor(controlSize)
    val startPad = styling.metrics.startPaddingFor(controlSize)
    val endPad = styling.metrics.endPaddingFor(controlSize)

    val shape = RoundedCornerShape(cornerRadius)

    // Branch order matters. Disabled wins over focus, so a focused disabled field shows the
    // disabled background. Focus changes the background only over glass; on other surfaces,
    // focused and unfocused both use colors.background.
    val bgColor by animateColorAsState(
        targetValue = when {
            !enabled -> if (isOverGlass) colors.overGlassDisabledBackground else colors.backgroundDisabled
            isFocused && isOverGlass -> colors.overGlassFocusedBackground
            isOverGlass -> colors.overGlassBackground
            else -> colors.background
        },
        animationSpec = macosTween(MacosDuration.Fast),
        label = "ta_bg",
    )

    // Error is checked first, so the error border appears even when the field is disabled or over
    // glass, where the border is otherwise transparent. Focus never changes the border; the ring
    // shows focus instead.
    val borderColor by animateColorAsState(
        targetValue = when {
            isError -> colors.errorBorder
            !enabled -> if (isOverGlass) Color.Transparent else colors.borderDisabled
            isOverGlass -> Color.Transparent
            else -> colors.border
        },
        animationSpec = macosTween(MacosDuration.Fast),
        label = "ta_border",
    )

    val textColor = if (enabled) colors.text else colors.textDisabled
    // The caret takes the error color while isError is true, matching the border and the error
    // ring.
    val cursorColor = if (isError) colors.errorBorder else colors.cursor

    val focusRingColor = colorScheme.accent
    // Both rings take the theme accent. The outer glow is more opaque (0.25) than the thin inner
    // ring (0.15).
    val focusRingOuterColor = focusRingColor.copy(alpha = 0.25f)
    val focusRingInnerColor = focusRingColor.copy(alpha = 0.15f)

    // Error shake
    val shakeOffset = remember { Animatable(0f) }
    // The effect is keyed on isError, so it restarts on every change and also runs on first
    // composition. Turning the error on plays seven 50 ms steps, about 350 ms in total, ending at
    // 0. Turning it off cancels any running shake and snaps back to 0, so the field never stays
    // displaced.
    LaunchedEffect(isError) {
        if (isError) {
            val shakeKeyframes = listOf(6f, -6f, 4f, -4f, 2f, -2f, 0f)
            for (target in shakeKeyframes) {
                shakeOffset.animateTo(target, tween(durationMillis = 50))
            }
        } else {
            shakeOffset.snapTo(0f)
        }
    }

    Column(modifier = modifier) {
        // Label
        label?.let {
            // The small start inset of 2dp lines the label up with the supporting text below,
            // which uses the same inset.
            Box(modifier = Modifier.padding(start = 2.dp, bottom = styling.metrics.labelBottomPadding)) {
                CompositionLocalProvider(
                    LocalContentColor provides if (enabled) colors.label else colors.labelDisabled,
                    LocalTextStyle provides typography.caption1.copy(
                        color = if (enabled) colors.label else colors.labelDisabled,
                    ),
                ) {
                    it()
                }
            }
        }

        // TextField
        BasicTextField(
            value = value,
            onValueChange = onValueChange,
            modifier = Modifier
                .focusRequester(focusRequester)
                .onFocusChanged { isFocused = it.isFocused }
                .graphicsLayer {
                    // The value is read inside the layer block, so each animation frame only
                    // updates the layer. The shift moves the whole decorated field, while the
                    // label and supporting text stay still.
                    translationX = shakeOffset.value
                },
            enabled = enabled,
            textStyle = textStyle.copy(color = textColor),
            keyboardOptions = keyboardOptions,
            keyboardActions = keyboardActions,
            singleLine = false,
            maxLines = maxLines,
            minLines = minLines,
            cursorBrush = SolidColor(cursorColor),
            decorationBox = { innerTextField ->
                val decorated = Modifier
                    .fillMaxWidth()
                    .then(
                        if (isFocused && enabled && !isError) {
                            // The ring modifiers come before clip in the chain, so their strokes
                            // outside the bounds are not clipped away. This ring needs focus,
                            // enabled and no error.
                            Modifier.textFieldFocusRing(
                                cornerRadius = cornerRadius,
                                outerColor = focusRingOuterColor,
                                innerColor = focusRingInnerColor,
                            )
                        } else if (isError) {
                            // The error ring shows regardless of focus or enabled state, using the
                            // error border color at the same two alphas as the accent ring.
                            Modifier.textFieldFocusRing(
                                cornerRadius = cornerRadius,
                                outerColor = colors.errorBorder.copy(alpha = 0.25f),
                                innerColor = colors.errorBorder.copy(alpha = 0.15f),
                            )
                        } else {
                            Modifier
                        },
                    )
                    .then(
                        if (isOverGlass) {
                            // The shadow's alpha is halved for a disabled field, from 0.03 to
                            // 0.015.
                            Modifier.textAreaOverGlassShadow(
                                cornerRadius = cornerRadius,
                                baseAlpha = if (enabled) 0.03f else 0.015f,
                            )
                        } else {
                            Modifier
                        },
                    )
                    .clip(shape)
                    .background(bgColor, shape)
                    .then(if (borderColor != Color.Transparent) Modifier.border(1.dp, borderColor, shape) else Modifier)
                    .then(if (!enabled) Modifier.graphicsLayer { alpha = 0.5f } else Modifier)

                Box(
                    modifier = decorated.padding(
                        start = startPad,
                        end = endPad,
                        top = 8.dp,
                        bottom = 8.dp,
                    ),
                ) {
                    // The placeholder shares the Box with innerTextField, so both start at the
                    // top-start and overlap. It is shown only while the text is empty, so typing
                    // one character removes it.
                    if (value.isEmpty() && placeholder != null) {
                        CompositionLocalProvider(
                            LocalContentColor provides colors.placeholder,
                            LocalTextStyle provides textStyle.copy(color = colors.placeholder),
                        ) {
                            placeholder()
                        }
                    }
                    // BasicTextField requires innerTextField to be called exactly once inside
                    // decorationBox. Without it, the editable text and caret would not appear.
                    innerTextField()
                }
            },
        )

        // Supporting text
        supportingText?.let {
            // Supporting text turns the error color while isError is true; otherwise it uses the
            // placeholder color.
            val supportingColor = if (isError) colors.errorBorder else colors.placeholder
            Box(modifier = Modifier.padding(start = 2.dp, top = styling.metrics.supportingTextTopPadding)) {
                CompositionLocalProvider(
                    LocalContentColor provides supportingColor,
                    LocalTextStyle provides typography.caption2.copy(color = supportingColor),
                ) {
                    it()
                }
            }
        }
    }
}

/**
 * Draws a concentric focus ring (outer glow + inner ring).
 */
private fun Modifier.textFieldFocusRing(
    cornerRadius: Dp,
    outerColor: Color,
    innerColor: Color,
): Modifier {
    // A stroke is centered on its path. Growing the rect by the stroke width and shifting it by
    // half that width puts each ring's inner edge on the component bounds. For the outer ring, the
    // offset is 1.75dp and the rect grows by 3.5dp, so the stroke covers 0–3.5dp outside the edge.
    // The corner radius also grows by the offset to stay concentric.
    return this.drawBehind {
        val outerWidth = 3.5.dp.toPx()
        val innerWidth = 1.dp.toPx()
        val cr = cornerRadius.toPx()

        // Outer focus ring
        val outerOffset = outerWidth / 2f
        drawRoundRect(
            color = outerColor,
            topLeft = Offset(-outerOffset, -outerOffset),
            size = Size(size.width + outerWidth, size.height + outerWidth),
            cornerRadius = CornerRadius(cr + outerOffset),
            style = Stroke(width = outerWidth),
        )

        // Inner focus ring
        val innerOffset = innerWidth / 2f
        // The 1dp inner ring covers 0–1dp outside the edge, on top of the inner part of the wider
        // glow.
        drawRoundRect(
            color = innerColor,
            topLeft = Offset(-innerOffset, -innerOffset),
            size = Size(size.width + innerWidth, size.height + innerWidth),
            cornerRadius = CornerRadius(cr + innerOffset),
            style = Stroke(width = innerWidth),
        )
    }
}

/**
 * Simple soft drop shadow for text areas in over-glass contexts.
 */
private fun Modifier.textAreaOverGlassShadow(
    cornerRadius: Dp,
    baseAlpha: Float,
): Modifier {
    // The shape is drawn as a flat filled round rect with no blur effect. It extends 3dp past
    // every edge, and its corner radius grows by 3dp. The 3dp band outside the bounds is the
    // visible part. Where the over-glass background is translucent, the fill also darkens the area
    // under the field.
    return this.drawBehind {
        val blur = 6.dp.toPx()
        val cr = cornerRadius.toPx()
        val blurOffset = blur / 2f

        drawRoundRect(
            color = Color.Black.copy(alpha = baseAlpha),
            topLeft = Offset(-blurOffset, -blurOffset),
            size = Size(size.width + blur, size.height + blur),
            cornerRadius = CornerRadius(cr + blurOffset),
        )
    }
}
