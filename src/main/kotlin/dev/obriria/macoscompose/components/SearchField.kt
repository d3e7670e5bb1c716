/*
 * Renders a pill-shaped search input with a leading search icon, a placeholder laid under the
 * text, and a clear button, all sized and coloured from theme metrics for the current control size
 * and surface. BasicTextField handles the editing, and its decorationBox draws the pill around the
 * inner text field. The pill parts are the background, the border, the focus ring and the
 * over-glass shadow. Focus is copied by onFocusChanged into the local isFocused state, which
 * drives both the animated background and the focus ring. The clear button sends "" through
 * onValueChange, so the caller's value stays the only holder of the text. The two private Modifier
 * extensions draw past the layout bounds and sit before clip in the chain, so that clip does not
 * cut them.
 */
package dev.obriria.macoscompose.components

import androidx.compose.animation.animateColorAsState
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.hoverable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsHoveredAsState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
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
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import dev.obriria.macoscompose.icons.Icon
import dev.obriria.macoscompose.icons.Icons
import dev.obriria.macoscompose.theme.ControlSize
import dev.obriria.macoscompose.theme.LocalControlSize
import dev.obriria.macoscompose.theme.LocalContentColor
import dev.obriria.macoscompose.theme.LocalSurface
import dev.obriria.macoscompose.theme.LocalTextStyle
import dev.obriria.macoscompose.theme.MacosDuration
import dev.obriria.macoscompose.theme.MacosTheme
import dev.obriria.macoscompose.theme.Surface
import dev.obriria.macoscompose.theme.macosTween

/**
 * A macOS-styled search field with pill shape, search icon, and clear button.
 *
 * @param value The current text
 * @param onValueChange Called when text changes
 * @param modifier Modifier for the search field
 * @param placeholder Placeholder text (default "Search")
 * @param enabled Whether the field is enabled
 * @param singleLine Whether text is limited to single line
 * @param keyboardOptions Keyboard options
 * @param keyboardActions Keyboard actions
 * @param focusRequester Requester to move focus programmatically
 */
@Composable
fun SearchField(
    value: String,
    onValueChange: (String) -> Unit,
    modifier: Modifier = Modifier,
    placeholder: String? = "Search",
    enabled: Boolean = true,
    singleLine: Boolean = true,
    keyboardOptions: KeyboardOptions = KeyboardOptions.Default,
    keyboardActions: KeyboardActions = KeyboardActions.Default,
    focusRequester: FocusRequester = remember { FocusRequester() }
) {
    // The control size read here selects the height, the paddings, the text style and both icon
    // sizes below.
    val controlSize = LocalControlSize.current
    val colors = MacosTheme.componentStyling.textField.colors
    val metrics = MacosTheme.componentStyling.textField.metrics
    val colorScheme = MacosTheme.colorScheme
    val typography = MacosTheme.typography
    val accent = colorScheme.accent
    val surface = LocalSurface.current
    // Over glass, the field uses the overGlass background variants, its border turns transparent
    // and a soft shadow is added.
    val isOverGlass = surface == Surface.OverGlass
    // Only onFocusChanged writes this flag. It starts false and, being remembered, keeps its value
    // across recompositions.
    var isFocused by remember { mutableStateOf(false) }

    // Pill shape for search field is always .full (stadium shape)
    val pillShape = MacosTheme.shapes.full

    val height = metrics.heightFor(controlSize)
    val startPadding = metrics.startPaddingFor(controlSize)
    val endPadding = metrics.endPaddingFor(controlSize)
    // ExtraLarge, Large and Regular all share footnote, Small uses caption2, and Mini is caption2
    // cut to 10sp.
    val textStyle = when (controlSize) {
        ControlSize.ExtraLarge -> typography.footnote
        ControlSize.Large -> typography.footnote
        ControlSize.Regular -> typography.footnote
        ControlSize.Small -> typography.caption2
        ControlSize.Mini -> typography.caption2.copy(fontSize = 10.sp)
    }
    // Icon sizes depend on control size
    val searchIconSize = when (controlSize) {
        ControlSize.Mini -> 13.dp
        else -> 15.dp
    }
    val clearIconSize = when (controlSize) {
        ControlSize.Mini -> 13.dp
        else -> 16.dp
    }

    // Away from glass, focusedBg and searchBg are both colors.background, so focus changes the
    // background only over glass. Disabled takes priority over focused in the when below.
    val searchBg = if (isOverGlass) colors.overGlassBackground else colors.background
    val focusedBg = if (isOverGlass) colors.overGlassFocusedBackground else colors.background
    val disabledBg = if (isOverGlass) colors.overGlassDisabledBackground else colors.backgroundDisabled
    // The colour fades over MacosDuration.Fast instead of jumping when enabled, focus or surface
    // change.
    val backgroundColor by animateColorAsState(
        targetValue = when {
            !enabled -> disabledBg
            isFocused -> focusedBg
            else -> searchBg
        },
        animationSpec = macosTween(MacosDuration.Fast),
        label = "search_bg"
    )
    val searchBorder = if (isOverGlass) Color.Transparent else colors.border
    // The border never reacts to focus. Over glass it is always transparent; otherwise it is
    // border, or borderDisabled when disabled.
    val borderColor by animateColorAsState(
        targetValue = when {
            !enabled -> if (isOverGlass) Color.Transparent else colors.borderDisabled
            else -> searchBorder
        },
        animationSpec = macosTween(MacosDuration.Fast),
        label = "search_border"
    )

    // Value and icon use textPrimary, placeholder and clear button use textSecondary
    val valueColor = colorScheme.textPrimary
    val placeholderColor = colorScheme.textSecondary
    val searchIconColor = colorScheme.textPrimary
    val clearIconColor = colorScheme.textSecondary

    // For example, a 22dp height gives an 11dp radius. This Dp value feeds the hand-drawn ring and
    // shadow, while clip, background and border use pillShape.
    val cornerRadius = height / 2  // Radius = height/2 for perfect pill

    // The caller's modifier applies to the whole text field, and focusRequester is chained first
    // so callers can move focus into it.
    BasicTextField(
        value = value,
        onValueChange = onValueChange,
        modifier = modifier
            .focusRequester(focusRequester)
            .onFocusChanged { focusState ->
                isFocused = focusState.isFocused
            },
        enabled = enabled,
        textStyle = textStyle.copy(color = valueColor),
        keyboardOptions = keyboardOptions,
        keyboardActions = keyboardActions,
        singleLine = singleLine,
        cursorBrush = SolidColor(accent),
        decorationBox = { innerTextField ->
            val focusRingModifier = if (isFocused && enabled) {
                // The ring shows only while the field is both focused and enabled: accent at 25%
                // alpha outside and 15% alpha inside.
                Modifier.pillFocusRing(
                    cornerRadius = cornerRadius,
                    outerColor = accent.copy(alpha = 0.25f),
                    innerColor = accent.copy(alpha = 0.15f),
                )
            } else Modifier

            val overGlassShadowModifier = if (isOverGlass) {
                // The shadow alpha is halved when disabled, 0.03 versus 0.015.
                Modifier.overGlassPillShadow(cornerRadius, if (enabled) 0.03f else 0.015f)
            } else Modifier

            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(height)
                    .then(focusRingModifier)
                    .then(overGlassShadowModifier)
                    .clip(pillShape)
                    .background(backgroundColor, pillShape)
                    .then(
                        if (borderColor != Color.Transparent) {
                            // The border is skipped only when the animated colour is exactly
                            // Transparent, so it is still drawn while fading toward transparent.
                            Modifier.border(1.dp, borderColor, pillShape)
                        } else Modifier
                    )
                    .padding(start = startPadding, end = endPadding),
                contentAlignment = Alignment.CenterStart
            ) {
                // The row holds the icon, a weighted text area that takes the leftover width, and
                // the optional clear button, with 3dp between each.
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    verticalAlignment = Alignment.CenterVertically,
                    horizontalArrangement = Arrangement.spacedBy(3.dp)
                ) {
                    // Search icon
                    Icon(
                        icon = Icons.Search,
                        modifier = Modifier.size(searchIconSize),
                        tint = searchIconColor
                    )

                    // Text field area
                    Box(
                        modifier = Modifier.weight(1f),
                        contentAlignment = Alignment.CenterStart
                    ) {
                        // The placeholder shares the Box with the inner text field and is composed
                        // first, so it sits underneath. It appears only for an empty value, and
                        // passing a null placeholder turns it off.
                        if (value.isEmpty() && placeholder != null) {
                            CompositionLocalProvider(
                                LocalContentColor provides placeholderColor,
                                LocalTextStyle provides textStyle.copy(color = placeholderColor),
                            ) {
                                Text(placeholder)
                            }
                        }
                        // Composed after the placeholder so the typed text and cursor draw on top
                        // of it.
                        CompositionLocalProvider(
                            LocalTextStyle provides textStyle.copy(color = valueColor),
                        ) {
                            innerTextField()
                        }
                    }

                    // Clear button (visible when text is non-empty)
                    if (value.isNotEmpty() && enabled) {
                        // Shown only when there is text and the field is enabled. A click clears
                        // the text by calling onValueChange("").
                        SearchClearButton(
                            onClick = { onValueChange("") },
                            tint = clearIconColor,
                            iconSize = clearIconSize
                        )
                    }
                }
            }
        }
    )
}

/**
 * Circular clear button with a white X; the background is dimmed to 70% alpha unless hovered.
 */
@Composable
private fun SearchClearButton(
    onClick: () -> Unit,
    tint: Color,
    iconSize: Dp
) {
    // One source serves both hoverable and clickable, so the hover state collected here covers the
    // whole button.
    val interactionSource = remember { MutableInteractionSource() }
    val isHovered by interactionSource.collectIsHoveredAsState()

    // The rest alpha scales the tint's own alpha, so a tint at alpha 1.0 rests at 0.7 and returns
    // to 1.0 on hover.
    val bgColor by animateColorAsState(
        targetValue = if (isHovered) tint else tint.copy(alpha = tint.alpha * 0.7f),
        animationSpec = macosTween(MacosDuration.Fast),
        label = "search_clear_bg"
    )

    // The circle is 16dp, or 13dp for Mini, and the X inside is 60% of that: 9.6dp or 7.8dp. With
    // indication set to null, a click shows no ripple.
    Box(
        modifier = Modifier
            .size(iconSize)
            .clip(CircleShape)
            .background(bgColor, CircleShape)
            .hoverable(interactionSource)
            .clickable(
                interactionSource = interactionSource,
                indication = null,
                role = Role.Button,
                onClick = onClick
            ),
        contentAlignment = Alignment.Center
    ) {
        // Filled circle with a white X sized at 60% of the circle
        Icon(
            icon = Icons.X,
            modifier = Modifier.size(iconSize * 0.6f),
            tint = Color.White
        )
    }
}

/**
 * Soft shadow drawn behind the pill when it sits over glass.
 */
private fun Modifier.overGlassPillShadow(
    cornerRadius: Dp,
    alpha: Float,
): Modifier = drawBehind {
    // The rect grows by spreadPx on each axis and shifts up and left by half of it, so it reaches
    // 3dp past every edge. The corner radius grows by the same 3dp, keeping the curve concentric
    // with the pill.
    val radiusPx = cornerRadius.toPx()
    val spreadPx = 6.dp.toPx()
    val offset = spreadPx / 2f
    drawRoundRect(
        color = Color.Black.copy(alpha = alpha),
        topLeft = Offset(-offset, -offset),
        size = Size(size.width + spreadPx, size.height + spreadPx),
        cornerRadius = CornerRadius(radiusPx + offset),
    )
}

/**
 * Two-layered focus ring:
 * - Outer: 3.5dp stroke in outerColor
 * - Inner: 1dp stroke in innerColor, closer to the border
 */
private fun Modifier.pillFocusRing(
    cornerRadius: Dp,
    outerColor: Color,
    innerColor: Color,
): Modifier = drawBehind {
    // A stroke is centred on its path, so outsetting the rect by half the width puts the 3.5dp
    // band exactly from the field edge to 3.5dp outside it.
    val outerWidth = 3.5.dp.toPx()
    val innerWidth = 1.dp.toPx()
    val radiusPx = cornerRadius.toPx()
    val outerInset = outerWidth / 2f
    drawRoundRect(
        color = outerColor,
        topLeft = Offset(-outerInset, -outerInset),
        size = Size(size.width + outerWidth, size.height + outerWidth),
        cornerRadius = CornerRadius(radiusPx + outerInset),
        style = Stroke(width = outerWidth),
    )
    // The inner 1dp band works the same way, covering the first 1dp outside the edge. It is drawn
    // after the outer band, so it sits on top of it.
    val innerInset = innerWidth / 2f
    drawRoundRect(
        color = innerColor,
        topLeft = Offset(-innerInset, -innerInset),
        size = Size(size.width + innerWidth, size.height + innerWidth),
        cornerRadius = CornerRadius(radiusPx + innerInset),
        style = Stroke(width = innerWidth),
    )
}
