package dev.obriria.macoscompose.components

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.animateDpAsState
import androidx.compose.animation.slideInHorizontally
import androidx.compose.animation.slideOutHorizontally
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import dev.obriria.macoscompose.theme.MacosTheme
import io.github.fletchmckee.liquid.LiquidState
import io.github.fletchmckee.liquid.liquefiable
import io.github.fletchmckee.liquid.liquid
import io.github.fletchmckee.liquid.rememberLiquidState

/**
 * animateDpAsState is called without a label, so the missing-label lint check is silenced.
 */
@Suppress("AnimateAsStateLabel")
@Composable
fun Scaffold(
    modifier: Modifier = Modifier,
    contentListWidth: ColumnWidth = ColumnWidth.Flexible(default = 140.dp, min = 120.dp, max = 240.dp),
    detailWidth: ColumnWidth = ColumnWidth.Flexible(default = 240.dp, min = 240.dp, max = null),
    contentList: @Composable () -> Unit = {},
    detailContent: @Composable () -> Unit = {},
    content: @Composable () -> Unit = {},
    isDetailVisible: Boolean = false,
    topBar: @Composable () -> Unit = {},
    bottomBar: @Composable () -> Unit = {},
    floatingActionButton: @Composable () -> Unit = {},
    mode: MacosWindowStyle = MacosWindowStyle.fromTheme,
    isContentListVisible: Boolean = true,
    glassTint: Color = Color.Unspecified,
) {
    val macOSWindowsEnabled = macOSWindowsEnabled
    // Read in composable scope so the drawBehind lambdas below, which run at draw time, can use
    // it.
    val borderColor = MacosTheme.colorScheme.tertiary
    val descriptionListWidthEntryDp = when (contentListWidth) {
        is ColumnWidth.Flexible -> contentListWidth.resolvedEntryDp
        is ColumnWidth.Fixed -> contentListWidth.dp
    }

    // Room for the window control buttons when the window draws them.
    fun controlButtonsPaddingByMode() = if (macOSWindowsEnabled) {
        if (mode == MacosWindowStyle.the3D) 79.dp else 79.dp
    } else {
        0.dp
    }

    // remember has no key, so a later change to contentListWidth does not reset a width the user
    // dragged; only onResetWidth restores the entry width.
    var currentContentListWidth by remember { mutableStateOf(descriptionListWidthEntryDp) }

    // The top inset animates between 0 and 79 dp when macOSWindowsEnabled flips, instead of
    // jumping.
    val topPadding = animateDpAsState(controlButtonsPaddingByMode()).value
    // One state is shared: the background Row is the liquefiable source, and the bottom bar and
    // detail panel render frosted glass over what it draws.
    val liquidState = rememberLiquidState()
    UnfocusableBox(modifier) {
        Row(
            modifier = Modifier
                .background(MacosTheme.colorScheme.surfaceContainer)
                .fillMaxSize()
                .liquefiable(liquidState),
            horizontalArrangement = Arrangement.SpaceBetween,
        ) {
            Column(
                modifier = Modifier.background(MacosTheme.colorScheme.surface),
            ) {
                // This spacer keeps topBar below the window control buttons; it is left out when
                // the window does not draw them.
                if (macOSWindowsEnabled) {
                    Box(Modifier.fillMaxWidth().height(topPadding))
                }
                topBar()
            }
        }
        Column(
            modifier = Modifier.fillMaxHeight(),
        ) {
            // The weight makes the list take the height left over, so the bottom bar keeps its own
            // height at the foot of the column.
            AnimatedVisibility(
                visible = isContentListVisible,
                modifier = Modifier.weight(1f),
            ) {
                Row(
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.Top,
                ) {
                    // Padding comes before background, so the list's surface and its right-edge
                    // hairline start below the control-button inset.
                    Box(
                        modifier = Modifier
                            .width(currentContentListWidth)
                            .fillMaxHeight()
                            .padding(top = topPadding)
                            .background(MacosTheme.colorScheme.surface)
                            .drawBehind {
                                drawLine(
                                    color = borderColor,
                                    start = Offset(size.width, 0f),
                                    end = Offset(size.width, size.height),
                                    strokeWidth = 0.5.dp.toPx()
                                )
                            },
                    ) {
                        contentList()
                    }

                    // Only a Flexible width gets a divider; a Fixed list cannot be resized.
                    if (contentListWidth is ColumnWidth.Flexible) {
                        ColumnDivider(
                            onResize = { delta ->
                                // Dragging keeps the list within its allowed width range.
                                currentContentListWidth = (currentContentListWidth + delta)
                                    .coerceIn(contentListWidth.min, contentListWidth.max ?: Dp.Infinity)
                            },
                            onResetWidth = {
                                currentContentListWidth = contentListWidth.resolvedEntryDp
                            },
                        )
                    }
                }
            }
            // The bottom bar follows the list's current width so the two stay aligned, even while
            // the list is hidden.
            Box(
                modifier = Modifier
                    .width(currentContentListWidth)
                    .liquid(liquidState) {
                        // These glass settings match the detail panel so both surfaces look the
                        // same.
                        frost = 16.dp
                        shape = RectangleShape
                        tint = glassTint
                        saturation = 1.05f
                    }
                    .drawBehind {
                        drawLine(
                            color = borderColor,
                            start = Offset(0f, 0f),
                            end = Offset(size.width, 0f),
                            strokeWidth = 0.5.dp.toPx()
                        )
                    },
            ) {
                bottomBar()
            }
        }
        // Placed last, so the detail panel draws above the list and the bottom bar.
        scaffoldAnimatedVisibility(
            detailWidth = detailWidth,
            isDetailVisible = isDetailVisible,
            borderColor = borderColor,
            glassTint = glassTint,
            liquidState = liquidState,
            detailContent = detailContent,
        )
    }
}

@Composable
private fun scaffoldAnimatedVisibility(
    detailWidth: ColumnWidth,
    isDetailVisible: Boolean,
    borderColor: Color,
    glassTint: Color,
    liquidState: LiquidState,
    detailContent: @Composable () -> Unit
) {
    // The full-size box with end alignment pins the panel to the right edge, and { it } slides it
    // by its full width.
    AnimatedVisibility(
        modifier = Modifier.fillMaxSize().wrapContentWidth(Alignment.End),
        visible = isDetailVisible,
        enter = slideInHorizontally { it },
        exit = slideOutHorizontally { it },
    ) {
        // The detail panel always uses its entry width and has no divider, so it is never resized
        // by dragging.
        Box(
            modifier = Modifier
                .fillMaxHeight()
                .width(
                    when (detailWidth) {
                        is ColumnWidth.Flexible -> detailWidth.resolvedEntryDp
                        is ColumnWidth.Fixed -> detailWidth.dp
                    },
                )
                .liquid(liquidState) {
                    frost = 16.dp
                    shape = RectangleShape
                    tint = glassTint
                    saturation = 1.05f
                }
                .drawBehind {
                    drawLine(
                        color = borderColor,
                        start = Offset(0f, 0f),
                        end = Offset(0f, size.height),
                        strokeWidth = 0.5.dp.toPx(),
                    )
                }
                .background(MacosTheme.colorScheme.surface),
        ) {
            detailContent()
        }
    }
}
