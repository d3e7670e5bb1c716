/*
 * Drives checkboxes, switches and sliders with simulated clicks and drags, then checks what they
 * report to their callbacks, that disabled or callback-less ones ignore input, and what they draw
 * at chosen pixels. Each test sets its content once and acts on nodes found by test tag or label
 * text. Values the components read are kept in mutableStateOf, so each callback's change
 * recomposes them; plain vars are used where only the callback's argument matters. The range
 * slider tests share the range field and the drag helper, which takes positions in dp and scales
 * them by the rule's density.
 */
package dev.obriria.macoscompose.components

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.state.ToggleableState
import androidx.compose.ui.test.SemanticsMatcher.Companion.keyNotDefined
import androidx.compose.ui.test.assert
import androidx.compose.ui.test.assertIsOff
import androidx.compose.ui.test.assertIsOn
import androidx.compose.ui.test.click
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTouchInput
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.dp
import dev.obriria.macoscompose.assertNear
import dev.obriria.macoscompose.colourProperties
import dev.obriria.macoscompose.pixelAt
import dev.obriria.macoscompose.setThemed
import dev.obriria.macoscompose.theme.CheckboxStyle
import dev.obriria.macoscompose.theme.LocalWindowActive
import dev.obriria.macoscompose.theme.MacosTheme
import dev.obriria.macoscompose.theme.SwitchStyle
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test

class ControlsTest {
    @get:Rule
    val rule = createComposeRule()

    private fun tap(tag: String) = rule.onNodeWithTag(tag).performClick()

    /**
     * Clicks 10 px in from the node's left edge at mid height, where a Switcher's switch sits
     * rather than its label.
     */
    private fun tapStart(tag: String) = rule.onNodeWithTag(tag).performTouchInput { click(Offset(10f, centerY)) }

    /**
     * Uses the unmerged tree so the label's own Text node receives the click, not a merged parent.
     */
    private fun tapLabel(text: String) = rule.onNodeWithText(text, useUnmergedTree = true).performClick()

    @Test
    fun checkboxClickReportsTheInvertedValue() {
        // Kept in state so the first tap's true is shown; the second tap must then report false.
        var checked by mutableStateOf(false)
        rule.setContent { MacosTheme { Checkbox(checked, { checked = it }, Modifier.testTag("box")) } }
        tap("box")
        rule.onNodeWithTag("box").assertIsOn()
        tap("box")
        rule.onNodeWithTag("box").assertIsOff()
    }

    @Test
    fun labelledAndIndeterminateCheckBoxesToggleFromTheirRow() {
        // Plain vars, because only the value each callback receives is checked. The mixed box is
        // shown checked and indeterminate, and its tap must report false.
        var labelled = false
        var mixed = true
        rule.setThemed {
            CheckBox(checked = false, onCheckedChange = { labelled = it }, label = "Wi-Fi")
            CheckBox(true, { mixed = it }, Modifier.testTag("mixed"), indeterminate = true)
        }
        tapLabel("Wi-Fi")
        tap("mixed")
        assertEquals(true to false, labelled to mixed)
    }

    @Test
    fun disabledOrCallbacklessCheckboxesIgnoreClicks() {
        var clicks = 0
        rule.setThemed {
            Checkbox(false, { clicks++ }, Modifier.testTag("plain"), enabled = false)
            TriStateCheckbox(ToggleableState.On, { clicks++ }, Modifier.testTag("tri"), enabled = false)
            CheckBox(false, { clicks++ }, label = "Off", enabled = false)
            // A null callback leaves the box with no OnClick semantics action, which the last
            // assertion checks.
            Checkbox(false, null, Modifier.testTag("inert"))
        }
        tap("plain")
        tap("tri")
        tapLabel("Off")
        assertEquals(0, clicks)
        rule.onNodeWithTag("inert").assert(keyNotDefined(SemanticsActions.OnClick))
    }

    @Test
    fun indeterminateDrawsTheDash() {
        lateinit var colors: CheckboxStyle.Colors
        rule.setThemed {
            colors = MacosTheme.componentStyling.checkbox.colors
            // Density 4 enlarges the drawing, so each sampled fraction falls well inside a dash, a
            // stroke or the fill.
            CompositionLocalProvider(LocalDensity provides Density(4f)) {
                TriStateCheckbox(ToggleableState.Indeterminate, null, Modifier.testTag("dash"))
                TriStateCheckbox(ToggleableState.On, null, Modifier.testTag("check"))
                TriStateSwitch(ToggleableState.Indeterminate, null, Modifier.testTag("mixed"))
            }
        }
        // The dash crosses the middle, right of where the checkmark's strokes are; above it is fill.
        assertNear(colors.checkmark, rule.onNodeWithTag("dash").pixelAt(0.75f, 0.5f))
        assertNear(colors.checkedFill, rule.onNodeWithTag("dash").pixelAt(0.5f, 0.25f))
        // The checked box shows fill at the same point where the dash was sampled, so the dash
        // pixel above cannot come from a checkmark stroke.
        assertNear(colors.checkedFill, rule.onNodeWithTag("check").pixelAt(0.75f, 0.5f))
        // The switch's dash shows left of its centred thumb.
        assertNear(Color.White, rule.onNodeWithTag("mixed").pixelAt(0.1f, 0.5f))
    }

    @Test
    fun switchesToggleOnClick() {
        var on by mutableStateOf(false)
        var labelled by mutableStateOf(false)
        // Starts indeterminate; the tri switch's callback ignores its argument and always sets On.
        var state by mutableStateOf(ToggleableState.Indeterminate)
        rule.setThemed {
            Switch(on, { on = it }, Modifier.testTag("switch"))
            Switcher(labelled, { labelled = it }, Modifier.testTag("switcher"), label = "Sync")
            TriStateSwitch(state, { state = ToggleableState.On }, Modifier.testTag("tri"))
        }
        tap("switch")
        rule.onNodeWithTag("switch").assertIsOn()
        tap("switch")
        rule.onNodeWithTag("switch").assertIsOff()
        // A Switcher toggles from its switch, not from its label.
        tapStart("switcher")
        // The label tap must not toggle again, so labelled ends true after the single toggle from
        // tapStart.
        tapLabel("Sync")
        tap("tri")
        // runOnIdle waits until the clicks have recomposed before the pair is compared.
        rule.runOnIdle { assertEquals(true to ToggleableState.On, labelled to state) }
    }

    @Test
    fun disabledSwitchesIgnoreClicks() {
        // Counts calls to any of the three callbacks; the disabled controls must leave it at zero.
        var clicks = 0
        rule.setThemed {
            Switch(false, { clicks++ }, Modifier.testTag("switch"), enabled = false)
            Switcher(false, { clicks++ }, Modifier.testTag("switcher"), label = "Sync", enabled = false)
            TriStateSwitch(ToggleableState.Off, { clicks++ }, Modifier.testTag("tri"), enabled = false)
        }
        tap("switch")
        tap("tri")
        tapStart("switcher")
        assertEquals(0, clicks)
    }

    @Test
    fun switchColorsKeepAGivenColourOverTheThemes() {
        lateinit var theme: SwitchStyle.Colors
        lateinit var given: SwitchColors
        rule.setThemed {
            theme = MacosTheme.componentStyling.switch.colors
            // Only onTrackColor is given. The check below expects given to hold every theme colour
            // except thumbShadow, with onTrack replaced by red.
            given = SwitchDefaults.colors(onTrackColor = Color.Red)
            // Density 2 makes the track wide enough that the sample at 10% of the width lands on
            // the track.
            CompositionLocalProvider(LocalDensity provides Density(2f)) {
                Switch(true, {}, Modifier.testTag("active"), colors = given)
                CompositionLocalProvider(LocalWindowActive provides false) {
                    Switch(true, {}, Modifier.testTag("inactive"), colors = given)
                }
            }
        }
        // The others are the theme's; an inactive window draws its inactive track.
        assertEquals(colourProperties(theme) - "thumbShadow" + ("onTrack" to Color.Red), colourProperties(given))
        // Where the on track starts, left of the on bar.
        assertNear(Color.Red, rule.onNodeWithTag("active").pixelAt(0.1f, 0.5f))
        assertNear(theme.inactiveOnTrack, rule.onNodeWithTag("inactive").pixelAt(0.1f, 0.5f))
    }

    @Test
    fun sliderReportsTheValueAtTheTapOrDragPoint() {
        var value by mutableStateOf(0f)
        var finished = 0
        rule.setThemed {
            // finished counts onValueChangeFinished calls, one per completed click or drag.
            Slider(value, { value = it }, Modifier.testTag("slider").width(200.dp), onValueChangeFinished = { finished++ })
        }
        // With the default 0..1 range, a click at 75% of the 200dp width should report 0.75,
        // within 0.01.
        rule.onNodeWithTag("slider").performTouchInput { click(percentOffset(0.75f, 0.5f)) }
        rule.runOnIdle { assertEquals(0.75f, value, 0.01f) }
        rule.onNodeWithTag("slider").performTouchInput {
            down(percentOffset(0.7f, 0.5f))
            moveTo(percentOffset(0.5f, 0.5f))
            moveTo(percentOffset(0.3f, 0.5f))
            up()
        }
        // One finish for the click and one for the drag gives 2; the drag ends at 30% of the
        // width, so 0.3.
        rule.runOnIdle { assertEquals(0.3f to 2, value to finished) }
    }

    @Test
    fun sliderStepsSnapAndShowValueShowsTheValue() {
        var value by mutableStateOf(0f)
        rule.setThemed {
            Slider(value, { value = it }, Modifier.testTag("stepped").width(200.dp), valueRange = 0f..100f, steps = 3)
            Slider(value = 0.42f, onValueChange = {}, showValue = true)
            // steps = 9 over 0..10 gives whole-number stops, and the value 2.6 is expected to show
            // as 3.
            Slider(value = 2.6f, onValueChange = {}, valueRange = 0f..10f, steps = 9, showValue = true)
        }
        // steps = 3 splits 0..100 into stops at 0, 25, 50, 75 and 100: a click at 60 snaps to 50,
        // and one at 95 snaps to 100.
        rule.onNodeWithTag("stepped").performTouchInput { click(percentOffset(0.6f, 0.5f)) }
        rule.runOnIdle { assertEquals(50f, value) }
        rule.onNodeWithTag("stepped").performTouchInput { click(percentOffset(0.95f, 0.5f)) }
        rule.runOnIdle { assertEquals(100f, value) }
        rule.onNodeWithText("0.4").assertExists()
        rule.onNodeWithText("3").assertExists()
    }

    @Test
    fun slidersReportToTheNewestCallback() {
        var value by mutableStateOf(0f)
        // Each entry pairs the value a callback was created with and the value it reported.
        val (slides, ranges) = mutableListOf<Pair<Any, Any>>() to mutableListOf<Pair<Any, Any>>()
        rule.setThemed {
            // Each callback captures the value shown, so every change brings a new one.
            val (shown, shownRange) = value to range.value
            Slider(shown, { slides += shown to it; value = it }, Modifier.testTag("slider").width(200.dp))
            RangeSlider(shownRange, { ranges += shownRange to it; range.value = it }, Modifier.testTag("range").width(224.dp))
        }
        rule.onNodeWithTag("slider").performTouchInput {
            down(percentOffset(0.7f, 0.5f))
            moveTo(percentOffset(0.5f, 0.5f))
            moveTo(percentOffset(0.3f, 0.5f))
            up()
        }
        // Moves the range start thumb from 62dp to 112dp, giving several reported changes.
        drag(from = 62f, to = 112f)
        // Each call saw the value that the call before it set.
        for (calls in listOf(slides, ranges)) {
            // More than one call is needed for the chain check below to compare anything.
            assertTrue(calls.size > 1)
            // Each call's reported value must be the value the next call was created with, so no
            // report came from an outdated callback.
            calls.zipWithNext { a, b -> assertEquals(a.second, b.first) }
        }
    }

    @Test
    fun disabledSlidersIgnoreInput() {
        var changes = 0
        rule.setThemed {
            Slider(0.5f, { changes++ }, Modifier.testTag("slider"), enabled = false)
            RangeSlider(0.25f..0.75f, { changes++ }, Modifier.testTag("range").width(224.dp), enabled = false)
        }
        // Clicks the left edge, which on an enabled slider would report a value near 0.
        rule.onNodeWithTag("slider").performTouchInput { click(centerLeft) }
        // Drags the start thumb and then the end thumb toward 120dp; neither may report a change.
        drag(from = 62f, to = 120f)
        drag(from = 162f, to = 120f)
        assertEquals(0, changes)
    }

    // The range slider is 224dp wide, so its 24dp thumbs travel 200dp: 0.25 and 0.75 centre at 62dp and
    // 162dp. A drag reports x / 224dp.
    private fun drag(from: Float, to: Float) {
        // dp positions are multiplied by the pixels per dp to get touch offsets.
        val px = rule.density.density
        rule.onNodeWithTag("range").performTouchInput {
            down(Offset(from * px, centerY))
            // The midpoint makes the drag two moves, so the slider sees movement before the final
            // position.
            moveTo(Offset((from + to) / 2 * px, centerY))
            moveTo(Offset(to * px, centerY))
            up()
        }
        // Lets the reported changes recompose before the caller asserts on range.
        rule.waitForIdle()
    }

    /**
     * Shared range slider value; JUnit 4 creates a new instance for each test, so every test
     * starts at 0.25..0.75.
     */
    private val range = mutableStateOf(0.25f..0.75f)

    private fun rangeSlider(customThumbs: Boolean = false) {
        // The custom thumb keeps the 24dp width, so the thumb centres stay at the same dp
        // positions as with the default thumbs; takeIf passes null when customThumbs is false.
        val thumb: @Composable (ClosedFloatingPointRange<Float>) -> Unit = { Box(Modifier.size(24.dp, 16.dp)) }
        rule.setThemed {
            RangeSlider(
                value = range.value,
                onValueChange = { range.value = it },
                modifier = Modifier.testTag("range").width(224.dp),
                startThumb = thumb.takeIf { customThumbs },
                endThumb = thumb.takeIf { customThumbs },
            )
        }
    }

    @Test
    fun rangeSliderDragMovesTheDraggedEnd() {
        rangeSlider()
        // The start thumb at 62dp is dragged to 112dp, and 112 / 224 = 0.5; the end thumb must
        // keep exactly 0.75.
        drag(from = 62f, to = 112f)
        assertEquals(0.5f, range.value.start, 0.01f)
        assertEquals(0.75f, range.value.endInclusive)
        // 201.6 / 224 = 0.9 for the end, while the start stays at 0.5.
        drag(from = 162f, to = 201.6f)
        assertEquals(0.5f, range.value.start, 0.01f)
        assertEquals(0.9f, range.value.endInclusive, 0.01f)
    }

    @Test
    fun rangeSliderCustomThumbsTakeTheDragToo() {
        rangeSlider(customThumbs = true)
        // 33.6 / 224 = 0.15 for the start and 190.4 / 224 = 0.85 for the end.
        drag(from = 62f, to = 33.6f)
        drag(from = 162f, to = 190.4f)
        assertEquals(0.15f, range.value.start, 0.01f)
        assertEquals(0.85f, range.value.endInclusive, 0.01f)
    }

    @Test
    fun rangeSliderThumbsNeverPassEachOther() {
        rangeSlider()
        // 220dp would be about 0.98, so the start stops at the end's 0.75.
        drag(from = 62f, to = 220f)
        assertEquals(0.75f..0.75f, range.value)
        range.value = 0.25f..0.75f
        // After the reset, the end thumb is dragged to 4dp, about 0.02, and stops at the start's
        // 0.25.
        drag(from = 162f, to = 4f)
        assertEquals(0.25f..0.25f, range.value)
    }
}
