package dev.obriria.macoscompose.components

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.isSpecified
import io.github.fletchmckee.liquid.LiquidScope

private val SidebarToggleGap = 6.dp
private val SidebarToggleEdgePadding = 24.dp

/**
 * Square-cornered glass; only the tint varies per caller.
 */
private fun LiquidScope.applyGlassStyle(glassTint: Color) {
    frost = 16.dp
    shape = RectangleShape
    tint = glassTint
    saturation = 1.05f
}

/**
 * As an AnimatedVisibilityScope extension, this is callable only inside animated-visibility
 * content.
 */
@Composable
private fun AnimatedVisibilityScope.SidebarToggleButton(toggleSidebar: () -> Unit) {
    // Place the toggle after the window controls when their inset is known, else at the edge padding.
    val inset = LocalWindowControlInset.current
    // An inset of 70.dp gives 76.dp; an unspecified inset gives a flat 24.dp, with no gap added.
    val startPadding = if (inset.isSpecified) inset + SidebarToggleGap else SidebarToggleEdgePadding
    // TopStart Box that sizes to the button.
    Box(
        modifier = Modifier.padding(start =
            startPadding),
        contentAlignment = Alignment.TopStart,
    ) {
        SidebarButton(toggleSidebar)
    }
}
