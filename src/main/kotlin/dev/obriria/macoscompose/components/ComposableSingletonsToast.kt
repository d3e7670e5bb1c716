/*
 * Holds a composable lambda that remembers a fresh toast state and passes it to a ToastHost.
 */
package dev.obriria.macoscompose.components

import androidx.compose.runtime.Composable

internal object ComposableSingletonsToast {
    public val toastHostPreview: @Composable () -> Unit = {
        val toastState = rememberToastState()
        ToastHost(state = toastState)
    }
}
