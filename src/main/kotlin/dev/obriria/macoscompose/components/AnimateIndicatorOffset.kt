/*
 * Springs a tab indicator's horizontal offset to a tab's left edge, passing the Dp's raw float
 * value to the animation.
 */
package dev.obriria.macoscompose.components

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.SpringSpec

private suspend fun animateIndicatorOffset(
    indicatorOffset: Animatable<Float, AnimationVector1D>,
    tabPosition: TabPosition,
    springSpec: SpringSpec<Float>
) {
    // Suspends until the spring settles; another animateTo on the same Animatable cancels this
    // one.
    indicatorOffset.animateTo(tabPosition.left.value, springSpec)
}
