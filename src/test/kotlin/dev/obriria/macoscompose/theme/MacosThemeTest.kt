/*
 * Checks what MacosTheme provides: its colour scheme, shapes, typography and component styling as
 * read inside composition, and the bundled Manrope font files behind every text style. Values are
 * captured into lateinit or array variables during setContent and compared after waitForIdle.
 * Light and dark palettes are composed side by side through ThemeIn, at index 0 for light and 1
 * for dark, so each test can compare them directly.
 */
package dev.obriria.macoscompose.theme

import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontListFontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.platform.LoadedFont
import dev.obriria.macoscompose.ThemeIn
import dev.obriria.macoscompose.colourProperties
import dev.obriria.macoscompose.components.ColorWellColors
import dev.obriria.macoscompose.components.ColorWellDefaults
import dev.obriria.macoscompose.components.Slider
import dev.obriria.macoscompose.components.TabRowDefaults
import dev.obriria.macoscompose.components.Text
import dev.obriria.macoscompose.textColor
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test

class MacosThemeTest {
    @get:Rule
    val rule = createComposeRule()

    @Test
    fun contentGetsTheThemeInTheManropeFonts() {
        lateinit var colors: MacosColorScheme
        lateinit var styles: List<TextStyle>
        lateinit var shapes: MacosShapes
        lateinit var styling: ComponentStyling
        rule.setContent {
            MacosTheme {
                colors = MacosTheme.colorScheme
                shapes = MacosTheme.shapes
                styling = MacosTheme.componentStyling
                // LocalTextStyle comes first so it can be compared with subheadline; the Regular
                // label style is appended so that it also gets the font check.
                styles = with(MacosTheme.typography) {
                    listOf(LocalTextStyle.current, subheadline, footnote, caption1, caption2)
                } + labelStyle(ControlSize.Regular)
                Text("Body")
            }
        }
        rule.waitForIdle()
        // The default body text style equals subheadline.
        assertEquals(styles[1], styles[0])
        assertEquals(colors.textPrimary, rule.textColor("Body"))
        assertEquals(colors.accent, styling.switch.colors.onTrack)
        assertNotEquals(shapes.full, shapes.small)
        // The map's order sets the expected order of fonts in each family, Normal through Bold,
        // each paired with its file-name suffix.
        val weights = mapOf(
            FontWeight.Normal to "regular",
            FontWeight.Medium to "medium",
            FontWeight.SemiBold to "semibold",
            FontWeight.Bold to "bold",
        )
        for (style in styles) {
            // The casts fail if a style's family is not a list of loaded fonts.
            val fonts = (style.fontFamily as FontListFontFamily).fonts.map { it as LoadedFont }
            assertEquals(weights.keys.toList(), fonts.map { it.weight })
            for (font in fonts) {
                val path = "composeResources/dallalia.macosui.generated.resources/font/" +
                    "manrope_${weights.getValue(font.weight)}.ttf"
                // Each font's bytes must equal the bundled file for its weight, and the path
                // serves as the failure message.
                assertArrayEquals(path, javaClass.classLoader.getResourceAsStream(path)!!.readBytes(), font.data)
            }
        }
    }

    @Test
    fun lightAndDarkPalettesDifferWhereIsDarkBranches() {
        val schemes = arrayOfNulls<MacosColorScheme>(2)
        val stylings = arrayOfNulls<ComponentStyling>(2)
        rule.setContent {
            // Two ThemeIn blocks share one composition: index 0 is light and index 1 is dark.
            for (dark in 0..1) {
                ThemeIn(dark == 1) {
                    schemes[dark] = MacosTheme.colorScheme
                    stylings[dark] = MacosTheme.componentStyling
                    // The two sliders have different values, so their value labels, 0.2 and 0.8,
                    // can be found by text afterwards.
                    Slider(value = if (dark == 1) 0.8f else 0.2f, onValueChange = {}, showValue = true)
                }
            }
        }
        rule.waitForIdle()
        val (light, dark) = schemes.map { it!! }
        assertEquals(false to true, light.isDark to dark.isDark)
        // Every colour of the scheme differs.
        val (lightColours, darkColours) = colourProperties(light) to colourProperties(dark)
        // The scheme has twelve colour properties, and each must differ from the dark one of the
        // same name.
        assertEquals(12, lightColours.size)
        lightColours.forEach { (name, colour) -> assertNotEquals(name, colour, darkColours[name]) }
        // For each palette this collects the switch, checkbox, slider and text-field colour sets;
        // the sets are then compared pairwise.
        val (l, d) = stylings.map { with(it!!) { listOf(switch.colors, checkbox.colors, slider.colors, textField.colors) } }
        l.zip(d).forEach { (lightStyle, darkStyle) -> assertNotEquals(lightStyle, darkStyle) }
        // A control that branches on isDark draws in the palette it is in.
        assertNotEquals(rule.textColor("0.2"), rule.textColor("0.8"))
    }

    @Test
    fun colorWellAndTabRowDefaultsFollowTheThemeAndTheSurface() {
        val wells = Array(2) { arrayOfNulls<ColorWellColors>(2) } // [dark][over glass]
        val expected = Array(2) { listOf<Color>() }
        val tabRows = Array(2) { listOf<Color>() }
        rule.setContent {
            for (dark in 0..1) {
                ThemeIn(dark == 1) {
                    wells[dark][0] = ColorWellDefaults.colors()
                    CompositionLocalProvider(LocalSurface provides Surface.OverGlass) {
                        // The same defaults read again under the OverGlass surface.
                        wells[dark][1] = ColorWellDefaults.colors()
                    }
                    // The theme colours that the tab row defaults must equal, in the same order.
                    expected[dark] = with(MacosTheme.colorScheme) { listOf(surface, onSurface, primary, onSurfaceVariant) }
                    tabRows[dark] = with(TabRowDefaults) {
                        listOf(containerColor, contentColor, primaryIndicatorTabContentColor,
                            secondaryIndicatorTabContentColor)
                    }
                }
            }
        }
        rule.waitForIdle()
        for (dark in 0..1) {
            val (content, glass) = wells[dark].map { it!! }
            // Tints of black on the light palette and of white on the dark one.
            for (c in listOf(content, glass)) {
                assertEquals(11, colourProperties(c).size)
                // Alpha is forced to 1 so that only the base colour is compared across all eleven
                // properties.
                colourProperties(c).values.forEach { assertEquals(if (dark == 1) Color.White else Color.Black, it.copy(alpha = 1f)) }
            }
            // Over glass the well stands out more.
            assertTrue(glass.fill.alpha > content.fill.alpha && glass.border.alpha > content.border.alpha)
        }
        // In both palettes the tab row defaults equal surface, onSurface, primary and
        // onSurfaceVariant, and each of them differs between light and dark.
        assertEquals(expected.toList(), tabRows.toList())
        tabRows[0].zip(tabRows[1]).forEach { (light, dark) -> assertNotEquals(light, dark) }
    }
}
