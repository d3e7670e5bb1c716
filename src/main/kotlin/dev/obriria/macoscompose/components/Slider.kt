package dev.obriria.macoscompose.components

import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.background
import androidx.compose.foundation.gestures.detectDragGestures
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.hoverable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsHoveredAsState
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.dp
import dev.obriria.macoscompose.theme.LocalControlSize
import dev.obriria.macoscompose.theme.MacosTheme
import dev.obriria.macoscompose.theme.SpringPreset
import dev.obriria.macoscompose.theme.macosSpring
import dev.obriria.macoscompose.theme.LocalLiquidState
import io.github.fletchmckee.liquid.LiquidState
import io.github.fletchmckee.liquid.liquid
import io.github.fletchmckee.liquid.liquefiable
import io.github.fletchmckee.liquid.rememberLiquidState
import kotlin.math.roundToInt
import kotlin.ranges.ClosedFloatingPointRange

// ---------------------------------------------------------------------------
// Slider
// ---------------------------------------------------------------------------

/**
 * A macOS-style slider for selecting a value within a range.
 *
 * Provides a horizontal track with a thumb that follows the pointer 1:1 while
 * pressed or dragged and is spring-animated otherwise.
 * Tap-to-seek and drag interactions share the same value-calculation path,
 * ensuring consistent behavior across input types.
 *
 * @param value The current slider value within [valueRange].
 * @param onValueChange Called when the user moves the slider.
 * @param modifier Modifier applied to the outer column.
 * @param enabled Whether the slider is interactive.
 * @param valueRange The range of selectable values.
 * @param steps Number of discrete steps between start and end (0 = continuous).
 * @param onValueChangeFinished Called when the user finishes a drag or tap gesture.
 * @param colors Color scheme for the slider elements.
 * @param interactionSource Hover interaction source for the thumb.
 * @param thumb Optional composable for a custom thumb, receiving the current value.
 * @param track Optional composable for a custom track, receiving the current fraction.
 * @param showValue Whether to display the current value as a formatted number below the track.
 */
@Composable
public fun Slider(
  value: Float,
  onValueChange: (Float) -> Unit,
  modifier: Modifier = Modifier,
  enabled: Boolean = true,
  valueRange: ClosedFloatingPointRange<Float> = 0f..1f,
  steps: Int = 0,
  onValueChangeFinished: (() -> Unit)? = null,
  colors: SliderColors = SliderDefaults.colors(),
  interactionSource: MutableInteractionSource =
      remember {
        MutableInteractionSource()
      },
  thumb: (@Composable (value: Float) -> Unit)? = null,
  track: (@Composable (fraction: Float) -> Unit)? = null,
  showValue: Boolean = false,
) {
  val controlSize = LocalControlSize.current
  // Metrics are resolved per control size, so the thumb, track and total heights all follow
  // LocalControlSize.
  val sliderMetrics = MacosTheme.componentStyling.slider.metrics
  val thumbCornerRadius = sliderMetrics.thumbCornerRadiusFor(controlSize)
  val thumbShape = RoundedCornerShape(thumbCornerRadius)

  val rangeMin = valueRange.start
  val rangeMax = valueRange.endInclusive
  // Equal range ends make this zero, and the fraction then becomes 0/0 = NaN, which coerceIn does
  // not replace.
  val totalRange = rangeMax - rangeMin

  // Calculate fraction from value
  val fraction = ((value - rangeMin) / totalRange).coerceIn(0f, 1f)

  // The gesture detectors outlive recompositions, so they read the newest callbacks through state.
  val currentOnValueChange by rememberUpdatedState(onValueChange)
  val currentOnValueChangeFinished by rememberUpdatedState(onValueChangeFinished)

  // Track pressed/dragged state
  var isPressed by remember { mutableStateOf(false) }
  var isDragging by remember { mutableStateOf(false) }
  val isInteracting = isPressed || isDragging

  // Animate fraction — snap instantly on drag for 1:1 responsiveness,
  // but keep the spring animation elsewhere (e.g. programmatic value changes).
  val animatedFraction by
      animateFloatAsState(
        targetValue = fraction,
        animationSpec =
            if (isInteracting) {
              // Zero-length tween makes the thumb follow the pointer with no lag while pressed or
              // dragged; without it the spring would trail behind the finger.
              tween(durationMillis = 0)
            } else {
              macosSpring(SpringPreset.Snappy)
            },
      )

  val density = LocalDensity.current
  // Holds the measured box size; it stays zero until the first layout reports it.
  var containerSize by remember { mutableStateOf(IntSize.Zero) }

  // Snap value to nearest step
  fun snapToStep(raw: Float): Float {
    val clamped = raw.coerceIn(rangeMin, rangeMax)
    if (steps <= 0) return clamped
    // There are steps + 1 intervals, so both ends are reachable. Range 0..1 with steps = 3 gives
    // stepSize 0.25; raw 0.6 becomes index 2.4, rounds to 2, and returns 0.5.
    val stepSize = totalRange / (steps + 1)
    val stepIndex = ((clamped - rangeMin) / stepSize).roundToInt()
    // Clamped again because rangeMin + index * stepSize can land a float rounding error past
    // rangeMax.
    return (rangeMin + stepIndex * stepSize).coerceIn(rangeMin, rangeMax)
  }

  // Calculate value from x-position relative to container width
  fun valueFromPosition(containerSize: IntSize, x: Float): Float {
    // Pointer x maps over the full container width, not the thumb travel width used for drawing; x
    // = 100 in a 200px box gives fraction 0.5.
    val rawFraction = (x / containerSize.width).coerceIn(0f, 1f)
    val rawValue = rangeMin + rawFraction * totalRange
    return snapToStep(rawValue)
  }

  // Thumb size in pixels for offset calculation
  val thumbWidthPx = with(density) { sliderMetrics.thumbWidthFor(controlSize).toPx() }

  // Animate thumb scale on press/hover
  val isHovered by interactionSource.collectIsHoveredAsState()
  // Grows the thumb by 10% while hovered, pressed or dragged.
  val thumbScale: Float by
      animateFloatAsState(
        targetValue = if (isInteracting || isHovered) 1.10f else 1f,
        animationSpec = macosSpring(SpringPreset.Snappy),
      )

  // Resolve colors
  val inactiveTrackColor =
      if (enabled) colors.inactiveTrackColor else colors.disabledInactiveTrackColor
  val activeTrackColor = if (enabled) colors.activeTrackColor else colors.disabledActiveTrackColor
  val thumbColor = if (enabled) colors.thumbColor else colors.disabledThumbColor

  val parentLiquidState = LocalLiquidState.current
  // A local liquid state exists only when an ancestor provides one; otherwise it is null and the
  // thumbs use the plain fallback.
  val sliderLiquidState = parentLiquidState?.let { rememberLiquidState() }

  Column(modifier = modifier) {
    Box(
      modifier =
          Modifier.fillMaxWidth()
            .height(sliderMetrics.totalHeightFor(controlSize))
            .onSizeChanged { containerSize = it }
            .then(
              if (enabled) {
                // Keyed on the range and steps so the detector restarts and its lambdas snap
                // against the current bounds.
                Modifier.pointerInput(rangeMin, rangeMax, steps) {
                    detectTapGestures(
                      onPress = {
                        isPressed = true
                        tryAwaitRelease()
                        isPressed = false
                      },
                    ) { offset ->
                      currentOnValueChange(valueFromPosition(containerSize, offset.x))
                      // A tap is a complete gesture, so the finished callback fires right after
                      // its single value change.
                      currentOnValueChangeFinished?.invoke()
                    }
                  }
                  .pointerInput(rangeMin, rangeMax, steps) {
                    // Drag runs in its own pointerInput next to the tap detector. Consuming each
                    // change below keeps the two handlers from both reacting to one movement.
                    detectDragGestures(
                      onDragStart = { isDragging = true },
                      onDragEnd = {
                        isDragging = false
                        currentOnValueChangeFinished?.invoke()
                      },
                      onDragCancel = {
                        isDragging = false
                        currentOnValueChangeFinished?.invoke()
                      },
                    ) { change, _ ->
                      change.consume()
                      // The position is relative to the same box as the tap offset, so tap and
                      // drag share one mapping.
                      currentOnValueChange(valueFromPosition(containerSize, change.position.x))
                    }
                  }
              } else {
                Modifier
              }
            )
            .then(if (!enabled) Modifier.graphicsLayer { alpha = 0.5f } else Modifier),
      contentAlignment = Alignment.CenterStart,
    ) {
      // The track layer is liquefiable so the glass thumb can refract it.
      Box(
        modifier = Modifier.matchParentSize()
            .then(
              if (sliderLiquidState != null) Modifier.liquefiable(sliderLiquidState) else Modifier
            ),
        contentAlignment = Alignment.TopStart,
      ) {
      // Track
      if (track != null) {
        // The custom track gets the animated fraction, so it moves in step with the built-in
        // thumb.
        track(animatedFraction)
      } else {
        Canvas(
          modifier =
            Modifier
              .fillMaxWidth()
              .height(sliderMetrics.trackHeightFor(controlSize))
              .align(Alignment.Center),
        ) {
          val trackHeight = size.height
          // A radius of half the height gives fully rounded pill ends.
          val cornerRadius = CornerRadius(trackHeight / 2f, trackHeight / 2f)

          // Inactive track (full width)
          drawRoundRect(
            color = inactiveTrackColor,
            size = size,
            cornerRadius = cornerRadius,
          )

          // Active track (filled portion)
          val activeWidth = animatedFraction * size.width
          // Skipped at zero width so no rounded cap shows when the fraction is 0.
          if (activeWidth > 0f) {
            drawRoundRect(
              color = activeTrackColor,
              size = Size(activeWidth, size.height),
              cornerRadius = cornerRadius,
            )
          }
        }
      }
      }

      // Thumb position
      // Thumb travel is the container width minus one thumb width, so the thumb's right edge stops
      // at the container edge. With 200px and a 20px thumb, fraction 0.5 places it at 90px.
      val availableWidth = containerSize.width - thumbWidthPx
      val thumbOffsetPx = animatedFraction * availableWidth
      val thumbOffsetDp = with(density) { thumbOffsetPx.toDp() }

      if (thumb != null) {
        Box(
          modifier = Modifier.offset(x = thumbOffsetDp),
          contentAlignment = Alignment.TopStart,
        ) {
          // The custom thumb receives the raw value, while its offset still follows the animated
          // fraction.
          thumb(value)
        }
      } else {
        Box(
          modifier =
            Modifier
              .offset(x = thumbOffsetDp)
              .size(
                width = sliderMetrics.thumbWidthFor(controlSize),
                height = sliderMetrics.thumbHeightFor(controlSize),
              )
              .graphicsLayer {
                // Scaling in graphicsLayer leaves the laid-out size unchanged, so the hover and
                // press growth does not shift neighbours.
                scaleX = thumbScale
                scaleY = thumbScale
              }
              .hoverable(interactionSource = interactionSource)
              .shadow(1.dp, thumbShape, clip = false)
              .then(
                if (isInteracting && enabled) {
                  // Glass is shown only during interaction on an enabled slider; at rest the thumb
                  // is a solid fill.
                  Modifier.sliderThumbGlass(thumbShape, sliderLiquidState)
                } else {
                  Modifier.clip(thumbShape).background(thumbColor)
                }
              ),
        )
      }
    }

    if (showValue) {
          val displayedValue: String =
              if (steps > 0 && (totalRange / (steps + 1)) % 1f == 0f) {
                // Sliders stepping by whole numbers show a whole number, so 2.6 displays as "3".
                value.roundToInt().toString()
              } else if (steps > 0) {
                // Finer steps keep two decimals, so 0.25 on 0..1 with steps = 3 shows as "0.25".
                (kotlin.math.round(value * 100f) / 100f).toString()
              } else {
                (kotlin.math.round(value * 10f) / 10f).toString()
              }
          Text(
            text = displayedValue,
            style = MacosTheme.typography.caption2,
            color = if (MacosTheme.colorScheme.isDark) Color(0xFFA1A1AA) else Color(0xFF71717A),
            textAlign = TextAlign.End,
            modifier = Modifier.fillMaxWidth().padding(top = 4.dp),
          )
        }
  }
}

// ---------------------------------------------------------------------------
// Range Slider
// ---------------------------------------------------------------------------

/**
 * A macOS-style range slider for selecting a sub-range within a range.
 *
 * Displays two thumbs marking the start and end of the selected range over a
 * track whose active portion spans between them.
 *
 * @param value The current selected range within [valueRange].
 * @param onValueChange Called when either thumb is moved.
 * @param modifier Modifier applied to the slider container.
 * @param enabled Whether the slider is interactive.
 * @param valueRange The overall range of selectable values.
 * @param steps Number of discrete steps; not applied by this implementation.
 * @param onValueChangeFinished Called when the user finishes a drag.
 * @param colors Color scheme for the slider elements.
 * @param startInteractionSource Interaction source for the start thumb.
 * @param endInteractionSource Interaction source for the end thumb.
 * @param startThumb Optional composable for a custom start thumb.
 * @param endThumb Optional composable for a custom end thumb.
 * @param track Optional composable for a custom track, receiving the selected range.
 */
@Composable
public fun RangeSlider(
  value: ClosedFloatingPointRange<Float>,
  onValueChange: (ClosedFloatingPointRange<Float>) -> Unit,
  modifier: Modifier = Modifier,
  enabled: Boolean = true,
  valueRange: ClosedFloatingPointRange<Float> = 0f..1f,
  steps: Int = 0,
  onValueChangeFinished: (() -> Unit)? = null,
  colors: SliderColors = SliderDefaults.colors(),
  startInteractionSource: MutableInteractionSource =
      remember() {
        MutableInteractionSource()
      },
  endInteractionSource: MutableInteractionSource = remember() { MutableInteractionSource() },
  startThumb: (@Composable (value: ClosedFloatingPointRange<Float>) -> Unit)? = null,
  endThumb: (@Composable (value: ClosedFloatingPointRange<Float>) -> Unit)? = null,
  track: (@Composable (value: ClosedFloatingPointRange<Float>) -> Unit)? = null,
) {
  val controlSize = LocalControlSize.current
  val sliderMetrics = MacosTheme.componentStyling.slider.metrics
  val thumbCornerRadius = sliderMetrics.thumbCornerRadiusFor(controlSize)
  val thumbShape = RoundedCornerShape(thumbCornerRadius)
  val rangeMin = valueRange.start
  val rangeMax = valueRange.endInclusive
  val totalRange = rangeMax - rangeMin
  // The fractions are clamped, so a value outside valueRange draws at the nearest end.
  val startFraction = ((value.start - rangeMin) / totalRange).coerceIn(0f, 1f)
  val endFraction = ((value.endInclusive - rangeMin) / totalRange).coerceIn(0f, 1f)
  var isStartPressed by remember { mutableStateOf(false) }
  var isEndPressed by remember { mutableStateOf(false) }
  val density = LocalDensity.current
  var containerSize by remember { mutableStateOf(IntSize.Zero) }
  val currentValue by rememberUpdatedState(value)
  val currentOnValueChange by rememberUpdatedState(onValueChange)
  val currentOnValueChangeFinished by rememberUpdatedState(onValueChangeFinished)
  val thumbWidthPx = with(density) { sliderMetrics.thumbWidthFor(controlSize).toPx() }
  val inactiveTrackColor =
    if (enabled) colors.inactiveTrackColor else colors.disabledInactiveTrackColor
  val activeTrackColor = if (enabled) colors.activeTrackColor else colors.disabledActiveTrackColor
  val thumbColor = if (enabled) colors.thumbColor else colors.disabledThumbColor

  val parentLiquidState = LocalLiquidState.current
  val sliderLiquidState = parentLiquidState?.let { rememberLiquidState() }

    Box(
      modifier =
        modifier.fillMaxWidth()
          .height(sliderMetrics.totalHeightFor(controlSize))
          .onSizeChanged { containerSize = it }
          .then(if (!enabled) Modifier.graphicsLayer { alpha = 0.5f } else Modifier),
      contentAlignment = Alignment.CenterStart,
    ) {
      // The track layer is liquefiable so the glass thumbs can refract it.
      Box(
        modifier = Modifier.matchParentSize()
            .then(
              if (sliderLiquidState != null) Modifier.liquefiable(sliderLiquidState) else Modifier
            ),
        contentAlignment = Alignment.TopStart,
      ) {
      // Track
      if (track != null) {
        track(value)
      } else {
        Canvas(
          modifier =
            Modifier
              .fillMaxWidth()
              .height(sliderMetrics.trackHeightFor(controlSize))
              .align(Alignment.Center),
        ) {
          val trackHeight = size.height
          val cornerRadius = CornerRadius(trackHeight / 2f, trackHeight / 2f)

          // Inactive track (full width)
          drawRoundRect(
            color = inactiveTrackColor,
            size = size,
            cornerRadius = cornerRadius,
          )

          // Active track (between start and end fraction)
          val activeStart = startFraction * size.width
          // The active bar spans from the start fraction to the end fraction. On 200px with
          // 0.25..0.75 it starts at 50px and is 100px wide.
          val activeWidth = (endFraction - startFraction) * size.width
          // If end lies before start the width is negative and nothing is drawn, rather than a
          // reversed bar.
          if (activeWidth > 0f) {
            drawRoundRect(
              color = activeTrackColor,
              topLeft = Offset(activeStart, 0f),
              size = Size(activeWidth, size.height),
              cornerRadius = cornerRadius,
            )
          }
        }
      }
      }

      // Same thumb travel rule as the single slider: container width minus one thumb width.
      val trackWidthPx = containerSize.width - thumbWidthPx

      // Clamped so a fraction from an out-of-range pointer cannot produce a value outside
      // valueRange.
      fun valueFromFraction(frac: Float): Float =
        (rangeMin + frac * totalRange).coerceIn(rangeMin, rangeMax)

      // As in Slider, pointer x maps over the full container width, not the thumb travel width.
      fun fractionFromX(x: Float): Float =
        (x / containerSize.width).coerceIn(0f, 1f)

      // Start thumb
      val startOffsetPx = startFraction * trackWidthPx
      // Read through state, so a drag already running sees where its thumb is now.
      val startOffsetDp by rememberUpdatedState(with(density) { startOffsetPx.toDp() })
      val endOffsetPx = endFraction * trackWidthPx
      val endOffsetDp by rememberUpdatedState(with(density) { endOffsetPx.toDp() })

      // One drag handler serves both thumbs, default or custom.
      fun Modifier.thumbDrag(isStart: Boolean): Modifier =
        then(
          if (enabled) {
            Modifier.pointerInput(Unit) {
              detectDragGestures(
                onDragStart = { if (isStart) isStartPressed = true else isEndPressed = true },
                onDragEnd = {
                  if (isStart) isStartPressed = false else isEndPressed = false
                  currentOnValueChangeFinished?.invoke()
                },
                onDragCancel = {
                  if (isStart) isStartPressed = false else isEndPressed = false
                },
              ) { change, _ ->
                change.consume()
                // Drag positions are relative to the thumb box, so the thumb's own offset is
                // added back in pixels to get a container x. At offset 40dp and density 2, a
                // pointer 5px into the thumb gives 85px.
                val thumbOffsetDp = if (isStart) startOffsetDp else endOffsetDp
                val thumbAreaX = thumbOffsetDp.value * density.density + change.position.x
                val newValue = valueFromFraction(fractionFromX(thumbAreaX))
                // Start may not pass the current end, and end may not go before the start; a
                // thumb dragged beyond the other pins to it, giving an empty range.
                if (isStart) {
                  currentOnValueChange(newValue.coerceAtMost(currentValue.endInclusive)..currentValue.endInclusive)
                } else {
                  currentOnValueChange(currentValue.start..newValue.coerceAtLeast(currentValue.start))
                }
              }
            }
          } else {
            Modifier
          }
        )

      if (startThumb != null) {
        Box(
          modifier =
            Modifier
              .offset(x = startOffsetDp)
              .thumbDrag(isStart = true),
          contentAlignment = Alignment.TopStart,
        ) {
          startThumb(value)
        }
      } else {
        Box(
          modifier =
            Modifier
              .offset(x = startOffsetDp)
              .thumbDrag(isStart = true)
              .size(
                width = sliderMetrics.thumbWidthFor(controlSize),
                height = sliderMetrics.thumbHeightFor(controlSize),
              )
              .shadow(1.dp, thumbShape, clip = false)
              .then(
                if (isStartPressed && enabled) {
                  Modifier.sliderThumbGlass(thumbShape, sliderLiquidState)
                } else {
                  Modifier.clip(thumbShape).background(thumbColor)
                }
              ),
        )
      }

      // End thumb
      if (endThumb != null) {
        Box(
          modifier = Modifier.offset(x = endOffsetDp).thumbDrag(isStart = false),
          contentAlignment = Alignment.TopStart,
        ) {
          endThumb(value)
        }
      } else {
        Box(
          modifier =
            Modifier
              .offset(x = endOffsetDp)
              .thumbDrag(isStart = false)
              .size(
                width = sliderMetrics.thumbWidthFor(controlSize),
                height = sliderMetrics.thumbHeightFor(controlSize),
              )
              .shadow(1.dp, thumbShape, clip = false)
              .then(
                if (isEndPressed && enabled) {
                  Modifier.sliderThumbGlass(thumbShape, sliderLiquidState)
                } else {
                  Modifier.clip(thumbShape).background(thumbColor)
                }
              ),
        )
      }
    }
}

@Preview
@Composable
private fun SliderPreview() {
  MacosTheme { Slider(value = 0.6f, onValueChange = {}) }
}

/**
 * Optional glass-style material for slider thumbs.
 *
 * Falls back to a clipped transparent background when [liquidState] is null.
 */
@Composable
private fun Modifier.sliderThumbGlass(
  shape: RoundedCornerShape,
  liquidState: LiquidState?,
): Modifier {
  // Without a liquid state there is nothing to refract, so a transparent clipped background is
  // used.
  if (liquidState == null) {
    return clip(shape).background(Color.Transparent, shape)
  }
  return liquid(liquidState) {
    this.shape = shape
    tint = Color.Transparent
    // Zero frost and a transparent tint leave clear glass; the look comes from refraction, curve
    // and edge.
    frost = 0.dp
    refraction = 0.15f
    curve = 0.8f
    edge = 0.3f
    saturation = 1.0f
    contrast = 1.0f
  }
}
