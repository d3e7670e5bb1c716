/*
 * Springs a tab indicator's width to a tab's width, passing the Dp's raw float value to the
 * animation.
 */
package dev.obriria.macoscompose.components

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.SpringSpec

private suspend fun animateIndicatorWidth(
    indicatorWidth: Animatable<Float, AnimationVector1D>,
    tabPosition: TabPosition,
    springSpec: SpringSpec<Float>
) {
    // Suspends until the spring settles; another animateTo on the same Animatable cancels this
    // one.
    indicatorWidth.animateTo(tabPosition.width.value, springSpec)
}
