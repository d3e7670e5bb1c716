/*
 * Builds the default colours for a colour well from two inputs: the theme's dark flag and the
 * surface provided through LocalSurface. It returns one of two fixed alpha tables applied to a
 * single base colour, so it must be called during composition, where both are read.
 */
package dev.obriria.macoscompose.components

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import dev.obriria.macoscompose.theme.LocalSurface
import dev.obriria.macoscompose.theme.MacosTheme
import dev.obriria.macoscompose.theme.Surface

object ColorWellDefaults {
    @Composable
    fun colors(): ColorWellColors {
        val isDark = MacosTheme.colorScheme.isDark
        val surface = LocalSurface.current
        // Only Surface.OverGlass selects the stronger table; every other surface value falls
        // through to the else branch.
        val overGlass = surface == Surface.OverGlass
        // Each colour is this base with only its alpha changed, so dark schemes tint with white
        // and light ones with black; for example, dark over glass gives fill as white at 0.18
        // alpha.
        val base = if (isDark) Color.White else Color.Black
        return if (overGlass) {
            // Over glass, most resting alphas are raised (light fill is 0.13 instead of 0.10),
            // while the three pressed fills keep the values used in the other branch.
            ColorWellColors(
                fill = base.copy(alpha = if (isDark) 0.18f else 0.13f),
                pressedFill = base.copy(alpha = if (isDark) 0.08f else 0.05f),
                border = base.copy(alpha = if (isDark) 0.28f else 0.2f),
                pressedBorder = base.copy(alpha = if (isDark) 0.20f else 0.15f),
                trackFill = base.copy(alpha = if (isDark) 0.11f else 0.08f),
                pressedTrackFill = base.copy(alpha = if (isDark) 0.05f else 0.03f),
                trackBorder = base.copy(alpha = 0.1f),
                patternFill = base.copy(alpha = if (isDark) 0.18f else 0.13f),
                pressedPatternFill = base.copy(alpha = if (isDark) 0.08f else 0.05f),
                patternBorder = base.copy(alpha = if (isDark) 0.28f else 0.2f),
                pressedPatternBorder = base.copy(alpha = if (isDark) 0.05f else 0.03f)
            )
        } else {
            // trackBorder is 0.1 alpha here as well, so it never varies with the scheme or the
            // surface.
            ColorWellColors(
                fill = base.copy(alpha = if (isDark) 0.15f else 0.10f),
                pressedFill = base.copy(alpha = if (isDark) 0.08f else 0.05f),
                border = base.copy(alpha = if (isDark) 0.22f else 0.17f),
                pressedBorder = base.copy(alpha = if (isDark) 0.18f else 0.13f),
                trackFill = base.copy(alpha = if (isDark) 0.08f else 0.05f),
                pressedTrackFill = base.copy(alpha = if (isDark) 0.05f else 0.03f),
                trackBorder = base.copy(alpha = 0.1f),
                patternFill = base.copy(alpha = if (isDark) 0.15f else 0.10f),
                pressedPatternFill = base.copy(alpha = if (isDark) 0.08f else 0.05f),
                patternBorder = base.copy(alpha = if (isDark) 0.22f else 0.17f),
                pressedPatternBorder = base.copy(alpha = if (isDark) 0.08f else 0.05f)
            )
        }
    }
}
