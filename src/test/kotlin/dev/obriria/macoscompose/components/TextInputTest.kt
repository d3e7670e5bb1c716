/*
 * Tests SearchField and TextArea by typing into their editable nodes and reading back a shared
 * mutableStateOf string that each field's onValueChange writes. Placeholders, labels and the clear
 * button are looked up in the unmerged tree, so nodes whose semantics merge into the field can
 * still be found on their own. Colours are compared with the TextFieldStyle colours read from the
 * theme's component styling during composition.
 */
package dev.obriria.macoscompose.components

import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.unit.Density
import dev.obriria.macoscompose.assertNear
import dev.obriria.macoscompose.pixelAt
import dev.obriria.macoscompose.setThemed
import dev.obriria.macoscompose.textColor
import dev.obriria.macoscompose.theme.MacosTheme
import dev.obriria.macoscompose.theme.TextFieldStyle
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test

class TextInputTest {
    @get:Rule
    val rule = createComposeRule()

    /**
     * JUnit creates a fresh test instance for each test, so every test starts with an empty string
     * unless it sets one first.
     */
    private var text by mutableStateOf("")

    private fun shown(text: String) = rule.onNodeWithText(text, useUnmergedTree = true)

    /**
     * The clear button is found by its content description, xmark.
     */
    private val clear get() = rule.onNodeWithContentDescription("xmark", useUnmergedTree = true)

    @Test
    fun searchFieldReportsTypedText() {
        rule.setContent {
            MacosTheme {
                SearchField(value = text, onValueChange = { text = it }, modifier = Modifier.testTag("search"))
            }
        }
        rule.onNodeWithTag("search").performTextInput("kotlin")
        // runOnIdle reads the state after the input and recomposition have settled.
        rule.runOnIdle { assertEquals("kotlin", text) }
    }

    @Test
    fun searchFieldShowsItsPlaceholderOnlyWhileEmpty() {
        rule.setThemed {
            SearchField(value = text, onValueChange = { text = it }, modifier = Modifier.testTag("search"))
            // This second field is empty with a null placeholder. The Search lookup below must
            // match exactly one node, so it passes only if this field shows no placeholder.
            SearchField(value = "", onValueChange = {}, placeholder = null)
        }
        shown("Search").assertExists()
        rule.onNodeWithTag("search").performTextInput("a")
        shown("Search").assertDoesNotExist()
    }

    @Test
    fun searchFieldClearButtonEmptiesIt() {
        // Set before composition, so the field starts out non-empty.
        text = "query"
        var enabled by mutableStateOf(false)
        rule.setThemed { SearchField(value = text, onValueChange = { text = it }, enabled = enabled) }
        // A disabled field offers no clear button.
        clear.assertDoesNotExist()
        enabled = true
        // Enabling recomposes to show the clear button. Clicking it reports an empty string, and
        // the emptied field then shows no button.
        clear.performClick()
        rule.runOnIdle { assertEquals("", text) }
        clear.assertDoesNotExist()
    }

    @Test
    fun textAreaReportsTypedText() {
        rule.setContent {
            MacosTheme { TextArea(value = text, onValueChange = { text = it }) }
        }
        // The TextArea has no tag, so its editable node is found by its SetText action.
        rule.onNode(hasSetTextAction()).performTextInput("line one")
        rule.runOnIdle { assertEquals("line one", text) }
    }

    @Test
    fun textAreaShowsLabelPlaceholderAndSupportingText() {
        lateinit var colors: TextFieldStyle.Colors
        rule.setThemed {
            colors = MacosTheme.componentStyling.textField.colors
            TextArea(
                value = text,
                onValueChange = { text = it },
                label = { Text("Notes") },
                placeholder = { Text("Write here") },
                supportingText = { Text("Up to 200 characters") },
            )
        }
        // The label uses the label colour, while the placeholder and the supporting text both use
        // the placeholder colour.
        assertEquals(colors.label, rule.textColor("Notes"))
        assertEquals(colors.placeholder, rule.textColor("Write here"))
        assertEquals(colors.placeholder, rule.textColor("Up to 200 characters"))
        rule.onNode(hasSetTextAction()).performTextInput("x")
        // Typing hides the placeholder but keeps the label.
        shown("Write here").assertDoesNotExist()
        shown("Notes").assertExists()
    }

    @Test
    fun textAreaInErrorTakesTheErrorColour() {
        lateinit var colors: TextFieldStyle.Colors
        rule.setThemed {
            colors = MacosTheme.componentStyling.textField.colors
            // Renders the field at two pixels per dp.
            CompositionLocalProvider(LocalDensity provides Density(2f)) {
                TextArea("", {}, Modifier.testTag("error"), supportingText = { Text("Required") }, isError = true)
            }
        }
        assertEquals(colors.errorBorder, rule.textColor("Required"))
        // The border runs down the field's left edge.
        assertNear(colors.errorBorder, rule.onNodeWithTag("error").pixelAt(0f, 0.3f))
    }
}
