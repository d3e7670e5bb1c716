/*
 * Exercises both Scaffold overloads through a Compose test rule: each test composes themed content
 * built from tagged slot boxes, then finds slots by tag to check presence, width and insets.
 * Resizing uses real mouse input on the root. dividerX locates a divider 2 dp outside a column's
 * bounds, drag presses there and moves sideways, and doubleClickAt resets the column. The shared
 * flexible width gives every expected number: a drag of plus or minus 200 dp must clamp to 300 or
 * 150 dp, and a double-click returns to 200 dp. Visibility tests change mutableStateOf values
 * between assertions, and the rule recomposes before the next query.
 */
package dev.obriria.macoscompose.components

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.assertWidthIsEqualTo
import androidx.compose.ui.test.doubleClick
import androidx.compose.ui.test.getBoundsInRoot
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.test.onRoot
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performMouseInput
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import dev.obriria.macoscompose.setThemed
import dev.obriria.macoscompose.theme.LocalSidebarHide
import dev.obriria.macoscompose.theme.LocalSidebarResize
import dev.obriria.macoscompose.theme.LocalSidebarVisible
import dev.obriria.macoscompose.theme.LocalSidebarWidth
import dev.obriria.macoscompose.theme.SidebarResizeCallbacks
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test

class ScaffoldTest {
    @get:Rule
    val rule = createComposeRule()

    /**
     * Ideal 200 dp within a 150 to 300 dp range; the resize assertions below take their expected
     * widths from these three values.
     */
    private val flexible = ColumnWidth.Flexible(ideal = 200.dp, min = 150.dp, max = 300.dp)

    /** A slot as wide as its column, found by [tag]. */
    private fun slot(tag: String): @Composable () -> Unit = {
        Box(Modifier.fillMaxWidth().height(20.dp).testTag(tag))
    }

    /** The x of the divider beside [tag]'s column: 2 dp past its trailing or leading edge. */
    private fun dividerX(tag: String, trailing: Boolean = true): Dp {
        // Bounds are in root coordinates, the same space that drag and doubleClickAt use for their
        // offsets, so the result can be passed straight to them.
        val bounds = rule.onNodeWithTag(tag).getBoundsInRoot()
        return if (trailing) bounds.right + 2.dp else bounds.left - 2.dp
    }

    private fun drag(x: Dp, by: Dp) = rule.onRoot().performMouseInput {
        // The dp x is converted with the injection scope's density; y is fixed at half the root's
        // height.
        moveTo(Offset(x.toPx(), height / 2f))
        press()
        // A single horizontal move between press and release: positive widens a column whose
        // divider trails it, negative narrows it.
        moveBy(Offset(by.toPx(), 0f))
        release()
    }

    private fun doubleClickAt(x: Dp) = rule.onRoot().performMouseInput {
        doubleClick(Offset(x.toPx(), height / 2f))
    }

    /** Drags the [flexible] list's divider past max, then past min, then double-clicks it. */
    private fun assertListResizesWithinMinMaxAndResets() {
        // Starting at 200 dp, adding 200 dp would give 400 dp, which is clamped to the 300 dp max.
        drag(dividerX("list"), 200.dp)
        rule.onNodeWithTag("list").assertWidthIsEqualTo(300.dp)
        // From 300 dp, taking off 200 dp would give 100 dp, which is clamped up to the 150 dp min.
        drag(dividerX("list"), (-200).dp)
        rule.onNodeWithTag("list").assertWidthIsEqualTo(150.dp)
        // The divider is located again from the current 150 dp bounds, and the double-click
        // restores the 200 dp ideal.
        doubleClickAt(dividerX("list"))
        rule.onNodeWithTag("list").assertWidthIsEqualTo(200.dp)
    }

    @Test
    fun mainScaffoldShowsEverySlotAndInsetsTheDetailContent() {
        // Holds the PaddingValues that the scaffold passes to its content lambda, so the insets
        // can be checked after composition.
        var padding = PaddingValues()
        rule.setThemed {
            Scaffold(
                sidebar = slot("sidebar"),
                contentList = slot("list"),
                inspector = slot("inspector"),
                inspectorVisible = true,
                titleBar = slot("title"),
                titleBarHeight = 40,
                bottomBar = slot("bottom"),
                bottomBarHeight = 30,
            ) {
                padding = it
                Box(Modifier.fillMaxSize().testTag("detail"))
            }
        }
        for (tag in listOf("sidebar", "list", "detail", "inspector", "title", "bottom")) {
            rule.onNodeWithTag(tag).assertIsDisplayed()
        }
        // The top and bottom insets equal titleBarHeight and bottomBarHeight, which are passed as
        // plain Int dp counts.
        assertEquals(40.dp, padding.calculateTopPadding())
        assertEquals(30.dp, padding.calculateBottomPadding())
        // The bar is as tall as that inset: the 20 dp title centres in it.
        assertEquals(10.dp, rule.onNodeWithTag("title").getBoundsInRoot().top)
    }

    @Test
    fun sidebarToggleRequestsDoubleColumnWhileShownAndAllWhileHidden() {
        val reported = mutableListOf<ColumnVisibility>()
        // The callback both records each request and writes it back, so the toggle's description
        // changes between Hide Sidebar and Show Sidebar.
        var visibility by mutableStateOf(ColumnVisibility.Automatic)
        rule.setThemed {
            Scaffold(
                columnVisibility = visibility,
                onColumnVisibilityChange = { reported += it; visibility = it },
                sidebar = slot("sidebar"),
                contentList = slot("list"),
            ) {}
        }
        rule.onNodeWithContentDescription("Hide Sidebar").performClick()
        rule.onNodeWithTag("sidebar").assertDoesNotExist()
        rule.onNodeWithTag("list").assertIsDisplayed()

        rule.onNodeWithContentDescription("Show Sidebar").performClick()
        rule.onNodeWithTag("sidebar").assertIsDisplayed()
        // Exactly two requests, in order: DoubleColumn from the shown state, then All from the
        // hidden one.
        assertEquals(listOf(ColumnVisibility.DoubleColumn, ColumnVisibility.All), reported)
    }

    @Test
    fun detailOnlyHidesTheContentListToo() {
        rule.setThemed {
            Scaffold(
                columnVisibility = ColumnVisibility.DetailOnly,
                sidebar = slot("sidebar"),
                contentList = slot("list"),
                content = { slot("detail")() },
            )
        }
        // assertDoesNotExist fails on any matching node, so DetailOnly must remove both side
        // columns from the tree, not just hide them.
        rule.onNodeWithTag("sidebar").assertDoesNotExist()
        rule.onNodeWithTag("list").assertDoesNotExist()
        rule.onNodeWithTag("detail").assertIsDisplayed()
    }

    @Test
    fun inspectorVisibleShowsAndHidesTheInspector() {
        var visible by mutableStateOf(false)
        rule.setThemed { Scaffold(inspector = slot("inspector"), inspectorVisible = visible) {} }
        rule.onNodeWithTag("inspector").assertDoesNotExist()
        // Each state change recomposes before the next finder runs, so every assertion sees the
        // updated tree.
        visible = true
        rule.onNodeWithTag("inspector").assertIsDisplayed()
        visible = false
        rule.onNodeWithTag("inspector").assertDoesNotExist()
    }

    @Test
    fun contentListDividerResizesWithinMinMaxAndResetsOnDoubleClick() {
        rule.setThemed { Scaffold(contentList = slot("list"), contentListWidth = flexible) {} }
        assertListResizesWithinMinMaxAndResets()
    }

    @Test
    fun inspectorDividerResizesWithinMaxAndResetsOnDoubleClick() {
        rule.setThemed { Scaffold(inspector = slot("inspector"), inspectorVisible = true, inspectorWidth = flexible) {} }
        // Dragging the leading divider to the left widens the inspector.
        drag(dividerX("inspector", trailing = false), (-200).dp)
        // From 200 dp, widening by 200 dp clamps at the 300 dp max; only the max bound is checked
        // for the inspector.
        rule.onNodeWithTag("inspector").assertWidthIsEqualTo(300.dp)
        // The leading divider is located again, now 2 dp left of the 300 dp inspector.
        doubleClickAt(dividerX("inspector", trailing = false))
        rule.onNodeWithTag("inspector").assertWidthIsEqualTo(200.dp)
    }

    @Test
    fun sidebarContentReceivesItsLocalsAndResizesTheSidebar() {
        // These plain vars are written during composition of the sidebar slot and record what the
        // scaffold provides through the sidebar composition locals.
        var width = 0.dp
        var resize: SidebarResizeCallbacks? = null
        var hide: (() -> Unit)? = null
        var visible = false
        rule.setThemed {
            Scaffold(
                onColumnVisibilityChange = {},
                sidebar = {
                    width = LocalSidebarWidth.current
                    resize = LocalSidebarResize.current
                    hide = LocalSidebarHide.current
                    visible = LocalSidebarVisible.current
                    slot("sidebar")()
                },
                sidebarWidth = flexible,
            ) {}
        }
        // The provided width starts at flexible's ideal of 200 dp.
        assertEquals(200.dp, width)
        assertNotNull(hide)
        assertTrue(visible)
        // onResize takes a delta: 200 dp plus 50 dp gives 250 dp, which is inside 150 to 300 dp.
        // The sidebar recomposes with the new local width, which the next two assertions read.
        rule.runOnIdle { resize!!.onResize(50.dp) }
        rule.onNodeWithTag("sidebar").assertWidthIsEqualTo(250.dp)
        assertEquals(250.dp, width)
    }

    @Test
    fun paneScaffoldShowsItsBarsListAndDetailWhileDetailIsVisible() {
        // The pane overload takes detailContent as a slot, which appears only once isDetailVisible
        // turns true.
        var detailVisible by mutableStateOf(false)
        rule.setThemed {
            Scaffold(
                topBar = slot("top"),
                contentList = slot("list"),
                bottomBar = slot("bottom"),
                detailContent = slot("detail"),
                isDetailVisible = detailVisible,
            )
        }
        for (tag in listOf("top", "list", "bottom")) rule.onNodeWithTag(tag).assertIsDisplayed()
        rule.onNodeWithTag("detail").assertDoesNotExist()
        detailVisible = true
        rule.onNodeWithTag("detail").assertIsDisplayed()
    }

    @Test
    fun paneScaffoldListDividerResizesWithinMinMaxAndResetsOnDoubleClick() {
        // The pane overload's list divider must clamp and reset the same way as the main
        // scaffold's, here with a bottom bar present.
        rule.setThemed { Scaffold(contentList = slot("list"), contentListWidth = flexible, bottomBar = slot("bottom")) }
        assertListResizesWithinMinMaxAndResets()
    }

    @Test
    fun paneScaffoldHidesTheListWhenNotVisible() {
        rule.setThemed { Scaffold(contentList = slot("list"), isContentListVisible = false) }
        rule.onNodeWithTag("list").assertDoesNotExist()
    }
}
