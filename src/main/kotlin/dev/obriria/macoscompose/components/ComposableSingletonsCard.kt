/*
 * Nests top-level composable lambdas into a sample card: cardSample wraps cardBody in Card, which
 * stacks a titled header above body text.
 */
package dev.obriria.macoscompose.components

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable

internal val cardTitleText: @Composable () -> Unit = @Composable {
    Text("Card Title")
}

/**
 * The ColumnScope receiver means this can run only inside a scope such as CardHeader's content.
 */
internal val cardHeaderContent: @Composable ColumnScope.() -> Unit = @Composable {
    CardTitle { cardTitleText() }
}

internal val cardContentText: @Composable ColumnScope.() -> Unit = @Composable {
    Text("Card content goes here.")
}

internal val cardBody: @Composable () -> Unit = @Composable {
    CardHeader { cardHeaderContent() }
    CardContent { cardContentText() }
}

internal val cardSample: @Composable () -> Unit = @Composable {
    Card { cardBody() }
}
