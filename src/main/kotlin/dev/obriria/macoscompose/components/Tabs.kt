/*
 * Builds a macOS-style tab bar with a sliding selection highlight and shows the content panel for
 * the selected tab. `Tabs` remembers one `TabsState` and provides it through `LocalTabsState`;
 * every trigger, list and content panel reads it from there. Each `TabsTrigger` writes its
 * measured x position and width into the state's maps. `TabsList` reads the selected tab's entries
 * to place and animate the highlight box behind its row. `TabsContent` composes only when its
 * value matches the selection, fading and sliding in as it appears.
 */
package dev.obriria.macoscompose.components

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.hoverable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsHoveredAsState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateMapOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.layout.positionInParent
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp

import dev.obriria.macoscompose.theme.LocalContentColor
import dev.obriria.macoscompose.theme.LocalControlSize
import dev.obriria.macoscompose.theme.LocalTextStyle
import dev.obriria.macoscompose.theme.MacosDuration
import dev.obriria.macoscompose.theme.MacosTheme
import dev.obriria.macoscompose.theme.SpringPreset
import dev.obriria.macoscompose.theme.labelStyle
import dev.obriria.macoscompose.theme.macosSpring
import dev.obriria.macoscompose.theme.macosTween
import dev.obriria.macoscompose.theme.zinc100
import dev.obriria.macoscompose.theme.zinc200
import dev.obriria.macoscompose.theme.zinc800
import dev.obriria.macoscompose.theme.zinc900

import kotlinx.coroutines.launch

// ─── TabsState ──────────────────────────────────────────────────────────────

class TabsState(
    selectedTab: String,
    onTabSelected: (String) -> Unit,
) {
    /**
     * Both fields are snapshot state, so `Tabs` can overwrite them on each recomposition while the
     * remembered instance, and its measurement maps, persist.
     */
    var selectedTab by mutableStateOf(selectedTab)
    var onTabSelected by mutableStateOf(onTabSelected)

    /**
     * Keyed by trigger value and filled from `TabsTrigger`'s layout callback, in Dp relative to
     * the trigger's parent. Two triggers with the same value overwrite each other's entry.
     */
    internal val tabOffsets = mutableStateMapOf<String, Dp>()
    internal val tabWidths = mutableStateMapOf<String, Dp>()
}

/**
 * The default throws, so any Tabs part composed outside `Tabs` fails at composition instead of
 * running with empty state.
 */
val LocalTabsState: ProvidableCompositionLocal<TabsState> = staticCompositionLocalOf<TabsState> {
    error("Tabs components must be used within a Tabs composable.")
}

// ─── Components ─────────────────────────────────────────────────────────────

@Composable
fun Tabs(
    selectedTab: String,
    onTabSelected: (String) -> Unit,
    modifier: Modifier = Modifier,
    content: @Composable () -> Unit,
) {
    // `remember` ignores later arguments, so the next two lines copy the current selection and
    // callback into the state on every recomposition.
    val tabsState = remember { TabsState(selectedTab, onTabSelected) }
    tabsState.selectedTab = selectedTab
    tabsState.onTabSelected = onTabSelected

    CompositionLocalProvider(LocalTabsState provides tabsState) {
        Column(modifier = modifier) {
            content()
        }
    }
}

@Composable
fun TabsList(
    modifier: Modifier = Modifier,
    content: @Composable RowScope.() -> Unit,
) {
    val controlSize = LocalControlSize.current
    val metrics = MacosTheme.componentStyling.tab.metrics
    val tabsState = LocalTabsState.current
    val shape = MacosTheme.shapes.large
    val density = LocalDensity.current
    val isDark = MacosTheme.colorScheme.isDark

    val indicatorColor = if (isDark) Color.White.copy(alpha = 0.08f) else Color.Black.copy(alpha = 0.06f)

    // Both fall back to 0 until the selected trigger has been laid out, or when no trigger carries
    // the selected value.
    val targetOffset = tabsState.tabOffsets[tabsState.selectedTab]?.value ?: 0f
    val targetWidth = tabsState.tabWidths[tabsState.selectedTab]?.value ?: 0f

    // Both values start at 0, which keeps the highlight hidden until a real measurement arrives.
    val animatedOffset = remember { Animatable(0f) }
    val animatedWidth = remember { Animatable(0f) }
    var initialized by remember { mutableStateOf(false) }

    val springSpec = macosSpring<Float>(SpringPreset.Snappy)

    // The effect restarts whenever the target offset or width changes. Restarting cancels the
    // previous run and any animations it launched, so a new target interrupts an animation that is
    // still in flight.
    LaunchedEffect(targetOffset.dp, targetWidth.dp) {
        if (targetWidth > 0f) {
            // The first measurement with a positive width snaps into place, so the highlight does
            // not slide in from the left edge. Later changes animate offset and width in parallel
            // with the snappy spring.
            if (!initialized) {
                animatedOffset.snapTo(targetOffset)
                animatedWidth.snapTo(targetWidth)
                initialized = true
            } else {
                launch { animatedOffset.animateTo(targetOffset, springSpec) }
                launch { animatedWidth.animateTo(targetWidth, springSpec) }
            }
        }
    }

    val containerHeight = metrics.containerHeightFor(controlSize)
    Box(
        modifier = modifier
            .height(containerHeight)
            .clip(shape),
        contentAlignment = Alignment.CenterStart,
    ) {
        // The highlight is drawn before the `Row`, so it sits behind the trigger labels.
        if (animatedWidth.value > 0f) {
            Box(
                modifier = Modifier
                    .offset { IntOffset(with(density) { animatedOffset.value.dp.roundToPx() }, 0) }
                    .size(
                        width = animatedWidth.value.dp,
                        height = containerHeight,
                    )
                    .background(indicatorColor, shape),
            )
        }

        Row(verticalAlignment = Alignment.CenterVertically) {
            content()
        }
    }
}

@Composable
fun TabsTrigger(
    value: String,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    icon: (@Composable () -> Unit)? = null,
    content: @Composable () -> Unit,
) {
    val tabsState = LocalTabsState.current
    val controlSize = LocalControlSize.current
    val metrics = MacosTheme.componentStyling.tab.metrics
    val colorScheme = MacosTheme.colorScheme
    val density = LocalDensity.current
    val isDark = colorScheme.isDark

    val isActive = tabsState.selectedTab == value

    val interactionSource = remember { MutableInteractionSource() }
    val isHovered by interactionSource.collectIsHoveredAsState()

    // Active and hovered tabs share the strong colour, and only idle tabs use the softer zinc
    // shade. A disabled tab never shows the hover colour because its `hoverable` is turned off.
    val tabTextColor = if (isActive) {
        if (isDark) zinc100 else zinc900
    } else if (isHovered) {
        if (isDark) zinc100 else zinc900
    } else {
        if (isDark) zinc200 else zinc800
    }

    val textStyle = labelStyle(controlSize)
        .merge(TextStyle(color = tabTextColor, fontWeight = FontWeight.Medium))

    // The measurement modifier comes before `padding`, so the recorded width includes the
    // trigger's padding. The position is relative to the parent, which here is `TabsList`'s `Row`.
    Box(
        modifier = modifier
            .onGloballyPositioned { coordinates ->
                val pos = coordinates.positionInParent()
                with(density) {
                    tabsState.tabOffsets[value] = pos.x.toDp()
                    tabsState.tabWidths[value] = coordinates.size.width.toDp()
                }
            }
            .then(if (!enabled) Modifier.alpha(0.5f) else Modifier)
            .hoverable(interactionSource = interactionSource, enabled = enabled)
            .clickable(
                interactionSource = interactionSource,
                indication = null,
                enabled = enabled,
                role = Role.Tab,
                onClick = { tabsState.onTabSelected(value) },
            )
            .padding(
                horizontal = metrics.triggerHPaddingFor(controlSize),
                vertical = metrics.triggerVPaddingFor(controlSize),
            ),
        contentAlignment = Alignment.Center,
    ) {
        CompositionLocalProvider(
            LocalTextStyle provides textStyle,
            LocalContentColor provides tabTextColor,
        ) {
            // With an icon, the icon sits in a fixed-size box 6dp before the label, so icons of
            // different sizes keep labels aligned.
            if (icon != null) {
                Row(
                    horizontalArrangement = Arrangement.spacedBy(6.dp),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    Box(
                        modifier = Modifier.size(metrics.iconSizeFor(controlSize)),
                        contentAlignment = Alignment.TopStart,
                    ) {
                        icon()
                    }
                    content()
                }
            } else {
                content()
            }
        }
    }
}

@Composable
fun TabsContent(
    value: String,
    modifier: Modifier = Modifier,
    content: @Composable () -> Unit,
) {
    val tabsState = LocalTabsState.current
    // Unselected panels return before composing anything, so state remembered inside a panel is
    // lost when the user switches tabs.
    if (value != tabsState.selectedTab) return

    val density = LocalDensity.current

    // Slide distance of the enter transition, in pixels
    val slideOffsetPx = with(density) { 10.dp.toPx() }

    // Starts at 0 and turns to 1 once composed, so the enter transition plays from its start.
    var entered by remember { mutableStateOf(false) }
    // Because the early return skips these calls while the tab is unselected, they are composed
    // afresh when it becomes selected again, and the enter animation replays.
    LaunchedEffect(Unit) { entered = true }
    val enterProgress by animateFloatAsState(
        targetValue = if (entered) 1f else 0f,
        animationSpec = macosTween(MacosDuration.Slow),
        label = "tab_content_enter",
    )

    Box(
        modifier = modifier
            .padding(top = 8.dp)
            .graphicsLayer {
                alpha = enterProgress
                // The panel fades in while sliding up into place. At a progress of 0.5, alpha is
                // 0.5 and the panel sits half of the 10dp slide distance below its final position.
                translationY = slideOffsetPx * (1f - enterProgress)
            },
        contentAlignment = Alignment.TopStart,
    ) {
        content()
    }
}

// ─── Preview ────────────────────────────────────────────────────────────────

@Preview
@Composable
private fun TabsPreview() {
    MacosTheme {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(16.dp),
        ) {
            // The no-op callback means clicks never change the selection, so "account" stays
            // highlighted. The "disabled" trigger has no matching content panel.
            Tabs(
                selectedTab = "account",
                onTabSelected = {},
            ) {
                TabsList {
                    TabsTrigger(value = "home") { Text("Home") }
                    TabsTrigger(value = "account") { Text("Account") }
                    TabsTrigger(value = "settings") { Text("Settings") }
                    TabsTrigger(value = "disabled", enabled = false) { Text("Disabled") }
                }
                TabsContent(value = "home") {
                    Text("Home content goes here.")
                }
                TabsContent(value = "account") {
                    Text("Account content goes here.")
                }
                TabsContent(value = "settings") {
                    Text("Settings content goes here.")
                }
            }
        }
    }
}
