/*
 * Checks that every SystemIcon declared on Icons renders with its content description and in the
 * expected colour. The icons are collected by reflection over Icons' fields of type SystemIcon,
 * laid out six to a row at 24 dp and tinted red. One untinted search icon is added under a blue
 * content colour. assertDrawnIn then samples each tagged node's drawn pixels.
 */
package dev.obriria.macoscompose.icons

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.test.assertContentDescriptionEquals
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.unit.dp
import dev.obriria.macoscompose.drawnPixels
import dev.obriria.macoscompose.near
import dev.obriria.macoscompose.setThemed
import dev.obriria.macoscompose.theme.LocalContentColor
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test

class IconsTest {
    @get:Rule
    val rule = createComposeRule()

    private fun assertDrawnIn(tint: Color, tag: String) {
        val drawn = rule.onNodeWithTag(tag).drawnPixels()
        // At least one pixel must be within 0.05 of the tint. Every drawn pixel must match it once
        // its alpha is forced to 1, so edges with partial alpha still pass.
        assertTrue("$tag draws nothing", drawn.any { near(it, tint, 0.05f) })
        assertTrue("$tag draws off its tint", drawn.all { near(it.copy(alpha = 1f), tint, 0.05f) })
    }

    @Test
    fun everyIconDrawsInItsTintOrTheContentColour() {
        // isAccessible allows private fields to be read, and get(Icons) reads each value from the
        // Icons object.
        val icons = Icons.javaClass.declaredFields.filter { it.type == SystemIcon::class.java }
            .map { it.isAccessible = true; it.get(Icons) as SystemIcon }
        // Counting distinct names checks that 36 icons were found and that no two share a name,
        // since each name also serves as a test tag.
        assertEquals(36, icons.map { it.name }.toSet().size)
        rule.setThemed {
            icons.chunked(6).forEach { row ->
                Row { row.forEach { Icon(it, Modifier.size(24.dp).testTag(it.name), tint = Color.Red) } }
            }
            // Without a tint, the content colour.
            CompositionLocalProvider(LocalContentColor provides Color.Blue) {
                Icon(Icons.Search, Modifier.size(24.dp).testTag("untinted"))
            }
        }
        icons.forEach {
            rule.onNodeWithTag(it.name).assertContentDescriptionEquals(it.name)
            assertDrawnIn(Color.Red, it.name)
        }
        assertDrawnIn(Color.Blue, "untinted")
    }
}
