package dev.obriria.macoscompose.components

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

import dev.obriria.macoscompose.theme.MacosTheme

/**
 * Default values for tab rows
 */
object TabRowDefaults {
    /**
     * Default container color
     */
    val containerColor: Color
        /**
         * Each getter is composable and re-reads MacosTheme on every access, so these defaults
         * follow theme changes instead of being fixed when the object is created.
         */
        @Composable get() = MacosTheme.colorScheme.surface

    /**
     * Default content color
     */
    val contentColor: Color
        @Composable get() = MacosTheme.colorScheme.onSurface

    /**
     * Default color of tabs with primary indicator
     */
    val primaryIndicatorTabContentColor: Color
        @Composable get() = MacosTheme.colorScheme.primary

    /**
     * Default color of tabs with secondary indicator
     */
    val secondaryIndicatorTabContentColor: Color
        @Composable get() = MacosTheme.colorScheme.onSurfaceVariant
}
