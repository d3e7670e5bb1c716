/*
 * Stores composable lambdas as top-level values; the Surface sample reuses the label lambda as its
 * content, and both apply 16dp padding.
 */
package dev.obriria.macoscompose.components

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/**
 * The BoxScope receiver lets this lambda fill Surface's content slot.
 */
internal val glassSurfaceLabel: @Composable BoxScope.() -> Unit =
    { Text(text = "Glass surface", modifier = Modifier.padding(16.dp)) }

internal val glassSurfaceSample =
    @Composable { Surface(modifier = Modifier.padding(16.dp), content = glassSurfaceLabel) }
