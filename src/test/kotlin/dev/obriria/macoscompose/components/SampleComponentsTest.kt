/*
 * Renders samples and demo composables of the component set in a 400dp themed box, then checks
 * what they show, where their parts lie and how they respond to clicks, right-clicks, selection
 * and time. Nodes are found by text, role or popup ancestry. Their bounds are compared in root
 * coordinates, and pixels are sampled from captured images. Popovers, context menus and combo box
 * lists are opened and closed within one test, with their presence asserted after each step. The
 * toast test stops the main clock and moves time by hand.
 */
package dev.obriria.macoscompose.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.SemanticsNodeInteraction
import androidx.compose.ui.test.assert
import androidx.compose.ui.test.assertIsNotSelected
import androidx.compose.ui.test.assertIsSelected
import androidx.compose.ui.test.click
import androidx.compose.ui.test.getUnclippedBoundsInRoot
import androidx.compose.ui.test.hasAnyAncestor
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isPopup
import androidx.compose.ui.test.isRoot
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performMouseInput
import androidx.compose.ui.test.rightClick
import androidx.compose.ui.unit.dp
import dev.obriria.macoscompose.assertNear
import dev.obriria.macoscompose.near
import dev.obriria.macoscompose.pixelAt
import dev.obriria.macoscompose.textColor
import dev.obriria.macoscompose.theme.LocalLiquidState
import dev.obriria.macoscompose.theme.LocalSurface
import dev.obriria.macoscompose.theme.MacosTheme
import dev.obriria.macoscompose.theme.Surface as SurfaceKind
import io.github.fletchmckee.liquid.liquefiable
import io.github.fletchmckee.liquid.rememberLiquidState
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test

class SampleComponentsTest {
    @get:Rule
    val rule = createComposeRule()

    /**
     * The fixed 400dp box leaves room around small samples, which the popover test needs for its
     * outside click.
     */
    private fun show(content: @Composable () -> Unit) = rule.setContent {
        MacosTheme { Box(Modifier.size(400.dp)) { content() } }
    }

    /**
     * Unclipped root bounds put nodes from different containers into one coordinate space.
     */
    private fun SemanticsNodeInteraction.bounds() = getUnclippedBoundsInRoot()

    @Test
    fun pushButtonInBothFormsShowsItsLabelAndRunsOnClick() {
        var saved = 0
        var opened = 0
        show {
            Column {
                PushButton(text = "Save", onClick = { saved++ })
                PushButton(onClick = { opened++ }) { Text("Open") }
            }
        }
        rule.onNodeWithText("Save").performClick()
        rule.onNodeWithText("Open").performClick()
        assertEquals(1, saved)
        assertEquals(1, opened)
    }

    @Test
    fun surfaceShowsItsContentOverGlassWithOrWithoutALiquidState() {
        // Both are set during composition, so they hold the values seen when the content was laid
        // out.
        var inside: SurfaceKind? = null
        var outside: SurfaceKind? = null
        show {
            Column {
                glassSurfaceSample()
                // Read outside any Surface, so it holds the default kind.
                outside = LocalSurface.current
                Surface { inside = LocalSurface.current }
                // Under an app-root liquid state the panel refracts what that state samples.
                val glass = rememberLiquidState()
                CompositionLocalProvider(LocalLiquidState provides glass) {
                    Box {
                        // The red box fills the parent behind the panel and is marked liquefiable
                        // on the same state the panel receives through LocalLiquidState.
                        Box(Modifier.matchParentSize().liquefiable(glass).background(Color.Red))
                        Surface { Text("Liquid glass", Modifier.padding(16.dp)) }
                    }
                }
            }
        }
        rule.onNodeWithText("Glass surface").assertExists()
        // The red behind shows through the glass.
        val glass = rule.onNodeWithText("Liquid glass").pixelAt(0.02f, 0.5f)
        // Red must exceed blue by 0.1, so the red behind the panel dominates the sampled colour.
        assertTrue(glass.red > glass.blue + 0.1f)
        assertEquals(SurfaceKind.ContentArea, outside)
        assertEquals(SurfaceKind.OverGlass, inside)
    }

    @Test
    fun popoverShowsBelowItsAnchorAndClosesOnOutsideClickOrSecondPress() {
        show { ComposableSingletonsPopoverKt.popoverSample() }
        rule.onNodeWithText("Popover content").assertDoesNotExist()

        rule.onNodeWithText("Open Popover").performClick()
        // The bounds are read after opening, so both come from the same layout.
        val anchor = rule.onNodeWithText("Open Popover").bounds()
        val bubble = rule.onNodeWithText("Popover content").assertExists().bounds()
        // The bubble's top must lie below the anchor's bottom edge, not merely overlap it.
        assertTrue(bubble.top > anchor.bottom)

        // A click outside both the bubble and the button dismisses it.
        rule.onAllNodes(isRoot()).onFirst().performMouseInput { click(Offset(390f, 390f)) }
        rule.onNodeWithText("Popover content").assertDoesNotExist()

        // A second press on the button closes it rather than reopening it.
        rule.onNodeWithText("Open Popover").performClick()
        rule.onNodeWithText("Popover content").assertExists()
        rule.onNodeWithText("Open Popover").performClick()
        rule.onNodeWithText("Popover content").assertDoesNotExist()
    }

    @Test
    fun contextMenuDemoOpensOnSecondaryClickWithARedDestructiveItem() {
        show { ContextMenuDemo() }
        // A plain left click must not open the menu.
        rule.onNodeWithText("Right-click me").performClick()
        rule.onNodeWithText("Copy").assertDoesNotExist()

        rule.onNodeWithText("Right-click me").performMouseInput { rightClick() }
        rule.onNodeWithText("Copy").assertExists()
        val delete = rule.textColor("Delete")
        // The destructive item must be strongly red: red above 0.9, and green and blue below 0.4.
        assertTrue(delete.red > 0.9f && delete.green < 0.4f && delete.blue < 0.4f)
        // An ordinary item's text must not be red, which separates the destructive colour from the
        // default one.
        assertTrue(rule.textColor("Copy").red < 0.5f)
    }

    @Test
    fun contextMenuItemRunsItsActionAndClosesTheMenu() {
        var copied = 0
        show {
            ContextMenu(content = { Text("Right-click me") }) {
                ContextMenuItem(onClick = { copied++ }) { Text("Copy") }
            }
        }
        rule.onNodeWithText("Right-click me").performMouseInput { rightClick() }
        rule.onNodeWithText("Copy").performClick()
        assertEquals(1, copied)
        // Running an item also closes the menu, so its text is gone.
        rule.onNodeWithText("Copy").assertDoesNotExist()
    }

    @Test
    fun alertAvatarAndBadgeSamplesShowTheirContent() {
        show {
            Column {
                ComposableSingletonsAlertKt.alertBannerSample()
                ComposableSingletonsAvatarKt.avatarSample()
                ComposableSingletonsBadgeKt.badgeSample()
            }
        }
        // Each text comes from one of the three samples, so a missing one points to its sample.
        for (text in listOf("Calendar", "You have a meeting in 15 minutes", "now", "JD", "Badge")) {
            rule.onNodeWithText(text).assertExists()
        }
    }

    @Test
    fun cardAndTableLayOutTheirPartsInOrderWithAlignedColumns() {
        show {
            Column {
                cardSample()
                ComposableSingletonsTableKt.sampleTable()
            }
        }
        val title = rule.onNodeWithText("Card Title").bounds()
        val body = rule.onNodeWithText("Card content goes here.").bounds()
        assertTrue(title.bottom <= body.top)
        // The title and body share a left edge, and the title ends before the body starts.
        assertEquals(title.left, body.left)

        val name = rule.onNodeWithText("Name").bounds()
        val email = rule.onNodeWithText("Email").bounds()
        val alice = rule.onNodeWithText("Alice").bounds()
        val aliceEmail = rule.onNodeWithText("alice@example.com").bounds()
        // The table lies below the card, its header row above the first data row, and the Name
        // column ends before the Email column begins.
        assertTrue(body.bottom <= name.top && name.bottom <= alice.top && name.right < email.left)
        assertEquals(name.left, alice.left)
        // Matching left edges of header and cell show that each column is aligned.
        assertEquals(email.left, aliceEmail.left)
    }

    @Test
    fun toastShowsAPostedMessageUntilItsTimeIsUp() {
        lateinit var state: ToastState
        show {
            state = rememberToastState()
            ToastHost(state = state)
        }
        // With autoAdvance off, time moves only when the test advances it, so the toast's lifetime
        // can be crossed at an exact point.
        rule.mainClock.autoAdvance = false
        rule.runOnIdle { state.show("Saved") }
        // One frame lets the posted toast be composed.
        rule.mainClock.advanceTimeByFrame()
        rule.onNodeWithText("Saved").assertExists()

        // At 500 ms before ToastDurationMillis, the message must still be shown.
        rule.mainClock.advanceTimeBy(ToastDurationMillis - 500)
        rule.onNodeWithText("Saved").assertExists()
        // Another 1000 ms is 500 ms past the duration, so the toast must be gone.
        rule.mainClock.advanceTimeBy(1_000)
        rule.onNodeWithText("Saved").assertDoesNotExist()
    }

    /**
     * Matches the combo box field by its DropdownList role rather than by text, because its text
     * changes with the choice.
     */
    private val comboBoxField =
        SemanticsMatcher.expectValue(SemanticsProperties.Role, Role.DropdownList)

    /**
     * Requires a popup ancestor, so an item in the list is not confused with the same text in the
     * field.
     */
    private fun inPopup(text: String) = rule.onNode(hasText(text) and hasAnyAncestor(isPopup()))

    @Test
    fun comboBoxReportsTheChosenItemClosesAndShowsItWithTheLabel() {
        val reported = mutableListOf<Pair<Int, String>>()
        show {
            var selectedIndex by remember { mutableStateOf<Int?>(null) }
            ComboBox(
                items = listOf("Apple", "Banana", "Cherry"),
                selectedIndex = selectedIndex,
                onSelectedIndexChange = { index, item ->
                    reported += index to item
                    selectedIndex = index
                },
                label = "Fruit",
            )
        }
        // Items exist only while the list is open.
        rule.onNodeWithText("Banana").assertDoesNotExist()
        rule.onNode(comboBoxField).performClick()
        inPopup("Banana").performClick()

        // Exactly one report, carrying Banana's index 1 and the item itself.
        assertEquals(listOf(1 to "Banana"), reported)
        // Choosing an item closes the list.
        rule.onNode(isPopup()).assertDoesNotExist()
        rule.onNode(comboBoxField).assert(hasText("Banana"))
        rule.onNodeWithText("Fruit").assertExists()
    }

    @Test
    fun multiSelectComboBoxTogglesEachChosenIndexAndShowsTheChosenOptions() {
        val reported = mutableListOf<List<Int>>()
        show {
            var selected by remember { mutableStateOf(emptyList<Int>()) }
            MultiSelectComboBox(
                options = listOf("Apple", "Banana", "Cherry"),
                selected = selected,
                onSelectionChange = {
                    reported += it
                    selected = it
                },
                label = "Fruits",
            )
        }
        rule.onNode(comboBoxField).performClick()
        // Each click toggles one index: Apple gives [0], Cherry gives [0, 2], and Apple again
        // gives [2]. The list stays open between the clicks.
        inPopup("Apple").performClick()
        inPopup("Cherry").performClick()
        // The chosen options are shown joined by a comma and a space, in index order.
        rule.onNode(comboBoxField).assert(hasText("Apple, Cherry"))
        inPopup("Apple").performClick()

        assertEquals(listOf(listOf(0), listOf(0, 2), listOf(2)), reported)
        rule.onNode(comboBoxField).assert(hasText("Cherry"))
    }

    @Test
    fun accordionTitleTogglesAndContentShowsOnlyWhileExpanded() {
        show { ComposableSingletonsAccordionKt.accordionSample() }
        val content = "Yes. It follows WAI-ARIA design patterns."
        // The content is shown before any click, so the sample starts expanded.
        rule.onNodeWithText(content).assertExists()
        rule.onNodeWithText("Is it accessible?").performClick()
        rule.onNodeWithText(content).assertDoesNotExist()
        rule.onNodeWithText("Is it accessible?").performClick()
        rule.onNodeWithText(content).assertExists()
    }

    @Test
    fun tabRowSelectsTheClickedTabAndMovesTheIndicatorUnderIt() {
        var primary = Color.Unspecified
        show {
            // Read during composition so the indicator colour can be compared after the clicks.
            primary = MacosTheme.colorScheme.primary
            tabRowSample()
        }
        rule.onNodeWithText("Tab 1").assertIsSelected()
        rule.onNodeWithText("Tab 2").assertIsNotSelected().performClick()
        rule.onNodeWithText("Tab 2").assertIsSelected()
        rule.onNodeWithText("Tab 1").assertIsNotSelected()

        // The indicator is the accent line along the bottom edge of the selected tab.
        assertNear(primary, rule.onNodeWithText("Tab 2").pixelAt(0.5f, 1f))
        // The deselected tab's bottom row must no longer show the accent colour.
        assertTrue(!near(primary, rule.onNodeWithText("Tab 1").pixelAt(0.5f, 1f)))
    }
}
