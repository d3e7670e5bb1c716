/*
 * Queues short messages and shows each one for a fixed time. ToastState.show appends to a snapshot
 * list that ToastHost reads, so each post recomposes the host and adds one Surface to its column.
 * Every toast on screen runs its own timer. When that timer ends, the toast removes itself from
 * the same list, and the host recomposes again without it.
 */
package dev.obriria.macoscompose.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.key
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import dev.obriria.macoscompose.theme.MacosTheme

import kotlinx.coroutines.delay

/**
 * How long a toast stays on screen, in milliseconds.
 */
internal const val ToastDurationMillis = 3_000L

/**
 * One posted message. A class rather than the bare string, so that two equal messages are two
 * toasts, each with its own time.
 */
internal class Toast(val message: String)

/**
 * Holds the toasts that a [ToastHost] shows. Create it with [rememberToastState].
 */
class ToastState {
    /**
     * Snapshot-backed, so adding or removing an entry recomposes any ToastHost that reads it.
     */
    internal val toasts = mutableStateListOf<Toast>()

    /**
     * Posts [message]: the [ToastHost] showing this state shows it for three seconds, below any
     * toast already showing.
     */
    fun show(message: String) {
        toasts += Toast(message)
    }
}

/**
 * Creates a [ToastState] that survives recomposition.
 */
@Composable
fun rememberToastState(): ToastState = remember { ToastState() }

/**
 * Shows the toasts posted to [state], stacked in the order they came, each on a glass [Surface];
 * each goes away once its time is up.
 *
 * ```kotlin
 * val toastState = rememberToastState()
 * ToastHost(state = toastState)
 * PushButton(text = "Save", onClick = { toastState.show("Saved") })
 * ```
 */
@Composable
fun ToastHost(
    state: ToastState,
    modifier: Modifier = Modifier,
) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.spacedBy(8.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        for (toast in state.toasts) {
            // Keying on the Toast object rather than its index keeps each effect with its own
            // toast. Removing the first of three toasts therefore leaves the other two timers
            // running instead of restarting them.
            key(toast) {
                // Runs once per toast. If the host leaves composition before the delay ends, the
                // coroutine is cancelled and the toast stays listed until a host starts a fresh 3
                // 000 ms timer for it.
                LaunchedEffect(Unit) {
                    delay(ToastDurationMillis)
                    state.toasts -= toast
                }
                Surface {
                    Text(
                        text = toast.message,
                        modifier = Modifier.padding(horizontal = 16.dp, vertical = 10.dp),
                        color = MacosTheme.colorScheme.textPrimary,
                        style = MacosTheme.typography.subheadline,
                    )
                }
            }
        }
    }
}
