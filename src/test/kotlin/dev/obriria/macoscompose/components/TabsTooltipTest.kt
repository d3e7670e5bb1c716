/*
 * Checks the Tabs family and Tooltip under MacosTheme. The tabs test keeps the selected value in
 * state that onTabSelected both records and writes back, so it can compare the selection, the
 * rendered panes and the reported values after each click. The tooltip tests turn off the clock's
 * auto-advance first. After that, hover delays pass only when advance moves the clock by a chosen
 * number of milliseconds.
 */
package dev.obriria.macoscompose.components

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performMouseInput
import androidx.compose.ui.unit.dp
import dev.obriria.macoscompose.theme.MacosTheme
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test

class TabsTooltipTest {
    @get:Rule
    val rule = createComposeRule()

    @Test
    fun clickedTriggerSelectsItsTabAndOnlyItsContentShows() {
        // Starts on general, so its pane shows before any click.
        var selected by mutableStateOf("general")
        val reported = mutableListOf<String>()
        rule.setContent {
            MacosTheme {
                Tabs(selectedTab = selected, onTabSelected = { reported += it; selected = it }) {
                    TabsList {
                        TabsTrigger(value = "general") { Text("General") }
                        TabsTrigger(value = "advanced") { Text("Advanced") }
                        TabsTrigger(value = "locked", enabled = false) { Text("Locked") }
                    }
                    TabsContent(value = "general") { Text("General pane") }
                    TabsContent(value = "advanced") { Text("Advanced pane") }
                }
            }
        }
        rule.onNodeWithText("General pane").assertExists()
        rule.onNodeWithText("Advanced").performClick()
        rule.onNodeWithText("Advanced pane").assertExists()
        rule.onNodeWithText("General pane").assertDoesNotExist()
        // A disabled trigger does nothing.
        rule.onNodeWithText("Locked").performClick()
        rule.onNodeWithText("Advanced pane").assertExists()
        // Only the Advanced click is reported; clicking the disabled Locked trigger adds nothing.
        assertEquals(listOf("advanced"), reported)
    }

    @Test
    fun tabsPartsOutsideTabsFail() {
        // setContent composes at once, so the IllegalStateException from a TabsTrigger with no
        // enclosing Tabs is raised inside assertThrows, and its exact message is then compared.
        val error = assertThrows(IllegalStateException::class.java) {
            rule.setContent { MacosTheme { TabsTrigger(value = "orphan") { Text("Orphan") } } }
        }
        assertEquals("Tabs components must be used within a Tabs composable.", error.message)
    }

    // A button-sized anchor below the window's top edge, hovered at its centre.
    private fun setTooltip() {
        // Must be set before setContent so that time passes only through advance.
        rule.mainClock.autoAdvance = false
        rule.setContent {
            MacosTheme {
                Box(Modifier.padding(40.dp)) {
                    Tooltip(text = "Save the document", delayMillis = 500L) {
                        Box(Modifier.size(80.dp, 22.dp).testTag("anchor"))
                    }
                }
            }
        }
    }

    private fun advance(millis: Long) {
        // Moving the clock and then waiting for idle lets the delay and any recomposition it
        // triggers finish before the next assertion.
        rule.mainClock.advanceTimeBy(millis)
        rule.waitForIdle()
    }

    private fun enter() = rule.onNodeWithTag("anchor").performMouseInput { enter(center) }

    private fun exit() = rule.onNodeWithTag("anchor").performMouseInput { exit() }

    private val tip get() = rule.onNodeWithText("Save the document")

    @Test
    fun hoverShowsTheTooltipAfterTheDelayAndLeavingHidesIt() {
        setTooltip()
        enter()
        // 400 ms is still short of the 500 ms delay.
        advance(400)
        tip.assertDoesNotExist()
        // 200 ms more makes 600 ms, past the delay; fetchSemanticsNode below fails if the tip is
        // absent.
        advance(200)
        // The bubble sits above its content, clear of the hovering pointer.
        assertTrue(tip.fetchSemanticsNode().boundsInWindow.bottom <= rule.onNodeWithTag("anchor").fetchSemanticsNode().boundsInWindow.top)
        exit()
        // 300 ms after the pointer leaves, the tip must be gone.
        advance(300)
        tip.assertDoesNotExist()
    }

    @Test
    fun quickPassShowsNoTooltip() {
        setTooltip()
        enter()
        // The pointer leaves at 300 ms, before the 500 ms delay, so the tip must not show even
        // after 1000 ms more.
        advance(300)
        exit()
        advance(1000)
        tip.assertDoesNotExist()
    }
}
