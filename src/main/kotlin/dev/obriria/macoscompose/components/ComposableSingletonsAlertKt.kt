/*
 * Holds a sample lambda rendering an AlertBanner with fixed title, message and timestamp text.
 */
package dev.obriria.macoscompose.components

import androidx.compose.runtime.Composable

internal object ComposableSingletonsAlertKt {
    internal val alertBannerSample: @Composable () -> Unit = {
        AlertBanner(title = "Calendar", message = "You have a meeting in 15 minutes", timestamp = "now")
    }
}
