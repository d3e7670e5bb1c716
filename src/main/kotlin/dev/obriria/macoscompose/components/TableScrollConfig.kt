package dev.obriria.macoscompose.components

import androidx.compose.foundation.ScrollState

/**
 * Scroll configuration for table bodies.
 *
 * @property verticalScrollState the [ScrollState] used for vertical scrolling
 * @property trackClickBehavior controls how a click in the scrollbar track is handled
 */
internal data class TableScrollConfig(
    val verticalScrollState: ScrollState,
    val trackClickBehavior: TrackClickBehavior,
)
