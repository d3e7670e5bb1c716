package dev.obriria.macoscompose.components

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import dev.obriria.macoscompose.theme.MacosTheme

// Inspector content of the animated side panel: a row with an optional
// draggable column divider, and a bordered box that hosts the inspector.
@Composable
private fun AnimatedVisibilityScope.InspectorContent(
    inspectorWidth: ColumnWidth,
    topPadding: Dp,
    borderColor: Color,
    currentInspectorWidth: MutableState<Dp>,
    inspector: @Composable () -> Unit,
) {
    // The divider sits on the inspector's leading edge, before the inspector box.
    Row(
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top,
    ) {
        // Only a Flexible width gets a divider, so a fixed inspector width can never be dragged or
        // reset.
        if (inspectorWidth is ColumnWidth.Flexible) {
            val flex = inspectorWidth
            // Example: at 300.dp with min 200.dp and max 400.dp, a delta of 150 gives 150.dp,
            // clamped to 200.dp. coerceIn throws if min exceeds max.
            ColumnDivider(
                onResize = { delta ->
                    // A positive delta shrinks the inspector.
                    val newWidth = (currentInspectorWidth.value - delta).coerceIn(flex.min, flex.max)
                    currentInspectorWidth.value = newWidth
                },
                onResizeReset = { currentInspectorWidth.value = flex.ideal },
            )
        }

        // Reading the state here resizes the box on every drag. Padding precedes background and
        // drawBehind, so the top strip stays unpainted and the hairline starts below topPadding.
        Box(
            modifier =
                Modifier
                    .width(currentInspectorWidth.value)
                    .fillMaxHeight()
                    .padding(top = topPadding)
                    .background(MacosTheme.colorScheme.surface)
                    .drawBehind {
                        // Leading (left) hairline separating the inspector from the content.
                        drawLine(
                            color = borderColor,
                            start = Offset.Zero,
                            end = Offset(0f, size.height),
                            strokeWidth = 1.dp.toPx(),
                        )
                    },
            contentAlignment = Alignment.TopStart,
        ) {
            inspector()
        }
    }
}
