/*
 * Supplies shared animation specs: a spring and a tween, each chosen by a small enum. The caller
 * supplies the type, so one preset serves colours, offsets and floats alike.
 */
package dev.obriria.macoscompose.theme

import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.SpringSpec
import androidx.compose.animation.core.TweenSpec
import androidx.compose.animation.core.spring
import androidx.compose.animation.core.tween

/** The springs that controls move with. */
enum class SpringPreset {
    /** Quick and nearly critically damped, for toggles, thumbs and indicators. */
    Snappy,
}

/** The durations of timed transitions. */
enum class MacosDuration(val millis: Int) {
    /** Colour and focus changes. */
    Fast(150),

    /** Content entering the screen. */
    Slow(300),
}

/** The spring of [preset], for any animated type. */
fun <T> macosSpring(preset: SpringPreset): SpringSpec<T> =
    when (preset) {
        // A damping ratio of 0.9, just under the critical 1.0, settles with at most a slight
        // overshoot. A stiffness of 700 sits between Compose's StiffnessMediumLow (400) and
        // StiffnessMedium (1500).
        SpringPreset.Snappy -> spring(dampingRatio = 0.9f, stiffness = 700f)
    }

/** A tween of [duration] with the standard ease-in-out curve. */
fun <T> macosTween(duration: MacosDuration): TweenSpec<T> =
    tween(durationMillis = duration.millis, easing = FastOutSlowInEasing)
