/*
 * Renders a clickable rounded button whose fill animates toward a pressed tint while the pointer
 * is down. A text overload wraps the label in Text and forwards to the general overload. The
 * general overload reads the theme colours and the current control size, sets the button's minimum
 * height from the theme's metrics for that size, and tracks press state through its own
 * interaction source. The content row receives the label style for the control size and the
 * primary text colour through composition locals, so a Text inside picks them up without
 * arguments.
 */
package dev.obriria.macoscompose.components

import androidx.compose.animation.animateColorAsState
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsPressedAsState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.compositeOver
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.unit.dp
import dev.obriria.macoscompose.theme.LocalContentColor
import dev.obriria.macoscompose.theme.LocalControlSize
import dev.obriria.macoscompose.theme.LocalTextStyle
import dev.obriria.macoscompose.theme.MacosDuration
import dev.obriria.macoscompose.theme.MacosTheme
import dev.obriria.macoscompose.theme.labelStyle
import dev.obriria.macoscompose.theme.macosTween

/**
 * A macOS push button with a text label.
 *
 * @param text The label.
 * @param onClick Called when the button is clicked.
 */
@Composable
fun PushButton(
    text: String,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
) {
    // This forwards every argument, so both overloads look and behave the same.
    PushButton(onClick = onClick, modifier = modifier, enabled = enabled) { Text(text) }
}

/**
 * A macOS push button: a raised rounded rectangle that darkens while pressed.
 *
 * @param onClick Called when the button is clicked.
 * @param enabled Whether the button takes clicks; a disabled button is dimmed.
 * @param content The label, laid out in a row.
 */
@Composable
fun PushButton(
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    content: @Composable RowScope.() -> Unit,
) {
    val colors = MacosTheme.colorScheme
    val controlSize = LocalControlSize.current
    // Taking the height from the text-field metrics for the same control size gives buttons and
    // fields of one size a shared minimum height.
    val height = MacosTheme.componentStyling.textField.metrics.heightFor(controlSize)
    val shape = RoundedCornerShape(6.dp)
    // The source is remembered so it survives recomposition. It is passed to clickable, which
    // records presses in it, and read back by collectIsPressedAsState.
    val interactionSource = remember { MutableInteractionSource() }
    val isPressed by interactionSource.collectIsPressedAsState()
    // On a dark scheme the press lightens the surface with 12% white; on a light scheme it darkens
    // it with 8% black.
    val pressTint = if (colors.isDark) Color.White.copy(alpha = 0.12f) else Color.Black.copy(alpha = 0.08f)
    // compositeOver flattens the tint onto the surface into a single colour, so the animation runs
    // between two plain colours rather than fading a layer in and out.
    val fill by animateColorAsState(
        targetValue = if (isPressed) pressTint.compositeOver(colors.surface) else colors.surface,
        animationSpec = macosTween(MacosDuration.Fast),
        label = "pushButtonFill",
    )
    // Alpha comes first, so a disabled button dims everything, including its shadow and border.
    // The shadow is not clipped, so it falls outside the shape. Indication is null, so the
    // animated fill is the only press feedback. Padding comes last, so the clickable area covers
    // the whole button.
    Row(
        modifier = modifier
            .then(if (!enabled) Modifier.alpha(0.5f) else Modifier)
            .defaultMinSize(minHeight = height)
            .shadow(1.dp, shape, clip = false)
            .background(fill, shape)
            .border(0.5.dp, colors.outlineVariant, shape)
            .clickable(
                interactionSource = interactionSource,
                indication = null,
                enabled = enabled,
                role = Role.Button,
                onClick = onClick,
            )
            .padding(horizontal = 12.dp, vertical = 3.dp),
        horizontalArrangement = Arrangement.spacedBy(6.dp, Alignment.CenterHorizontally),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // These locals are set inside the row, so the label gets the style for the same control
        // size that set the button's height.
        CompositionLocalProvider(
            LocalTextStyle provides labelStyle(controlSize),
            LocalContentColor provides colors.textPrimary,
        ) {
            content()
        }
    }
}
