/*
 * Wraps any content in a Box that shows a small text popup after a mouse pointer has rested on it
 * for a delay. A pointer-input loop watches mouse Enter and Exit events and drives one shared
 * visible flag. Enter starts a delayed job that sets the flag, and Exit cancels that job and
 * clears the flag. The flag drives an animated alpha, and the popup stays composed while either is
 * non-zero, so it can fade both in and out.
 */
package dev.obriria.macoscompose.components

import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.BasicText
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.input.pointer.PointerEventPass
import androidx.compose.ui.input.pointer.PointerEventType
import androidx.compose.ui.input.pointer.PointerType
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.DpOffset
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Popup
import androidx.compose.ui.window.PopupProperties
import androidx.compose.ui.window.rememberComponentRectPositionProvider

import dev.obriria.macoscompose.theme.MacosTheme
import dev.obriria.macoscompose.theme.zinc100
import dev.obriria.macoscompose.theme.zinc900

import kotlinx.coroutines.Job
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * A macOS-style tooltip. Wraps content (typically a button or icon) and shows
 * a small label after the cursor hovers for [delayMillis] ms. The popup
 * fades in/out via graphicsLayer alpha.
 *
 * ```kotlin
 * Tooltip(text = "Save the document") {
 *     PushButton(text = "Save", onClick = save)
 * }
 * ```
 */
@Composable
public fun Tooltip(
    text: String,
    delayMillis: Long = 500L,
    modifier: Modifier = Modifier,
    content: @Composable () -> Unit,
) {
    val colors = MacosTheme.colorScheme
    val typography = MacosTheme.typography
    val shapes = MacosTheme.shapes
    var visible by remember { mutableStateOf(false) }
    // The alpha follows visible over 100 ms. With the default delay, Enter at 0 ms sets visible at
    // 500 ms and the bubble is fully opaque at 600 ms.
    val popupAlpha by animateFloatAsState(
        targetValue = if (visible) 1f else 0f,
        animationSpec = tween(durationMillis = 100),
        label = "tooltipAlpha",
    )
    Box(
        modifier = modifier.pointerInput(Unit) {
            coroutineScope {
                // Holds the pending show-delay so a later Enter or Exit can cancel it before it
                // fires.
                var job: Job? = null
                awaitPointerEventScope {
                    while (true) {
                        val event = awaitPointerEvent(PointerEventPass.Main)
                        // An event with no changes gives null here, which fails the Mouse check,
                        // so that event is ignored like touch or stylus input.
                        val mouseChange = event.changes.firstOrNull()
                        if (mouseChange?.type == PointerType.Mouse) {
                            when (event.type) {
                                PointerEventType.Enter -> {
                                    // Cancelling first means repeated Enter events restart the
                                    // delay instead of stacking several jobs.
                                    job?.cancel()
                                    // Launched in the surrounding coroutineScope, so the job ends
                                    // along with the pointer-input block.
                                    job = launch {
                                        delay(delayMillis)
                                        visible = true
                                    }
                                }
                                PointerEventType.Exit -> {
                                    // If the pointer leaves before the delay ends, cancelling here
                                    // stops the popup from ever appearing.
                                    job?.cancel()
                                    // Clearing the flag starts the fade-out; the popup leaves
                                    // composition only once alpha reaches 0.
                                    visible = false
                                }
                            }
                        }
                    }
                }
            }
        },
    ) {
        content()
        // Keep the popup composed until the fade-out has finished.
        if (visible || popupAlpha > 0f) {
            // With focusable false, the popup does not take keyboard focus from the wrapped
            // content.
            Popup(
                // Above the content, so the bubble never covers the pointer that hovers it.
                popupPositionProvider = rememberComponentRectPositionProvider(
                    Alignment.TopCenter, Alignment.TopCenter, DpOffset(0.dp, (-8).dp),
                ),
                properties = PopupProperties(
                    focusable = false,
                ),
            ) {
                // graphicsLayer comes first so the alpha fades the shadow, background and text
                // together. The shadow is drawn before clip so the clip does not cut it off.
                Box(
                    modifier = Modifier
                        .graphicsLayer { alpha = popupAlpha }
                        .shadow(elevation = 4.dp, shape = shapes.small)
                        .clip(shapes.small)
                        .background(
                            if (colors.isDark) zinc100 else zinc900,
                            shapes.small,
                        )
                        .padding(horizontal = 8.dp, vertical = 4.dp),
                ) {
                    BasicText(
                        text = text,
                        style = typography.caption1.merge(
                            TextStyle(color = if (colors.isDark) zinc900 else zinc100),
                        ),
                    )
                }
            }
        }
    }
}

@Preview
@Composable
private fun TooltipPreview() {
    MacosTheme {
        Tooltip(text = "Save the document") {
            PushButton(text = "Save", onClick = {})
        }
    }
}
