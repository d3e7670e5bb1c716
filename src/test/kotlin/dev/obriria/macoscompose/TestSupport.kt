/*
 * Shared helpers for the component tests: they set themed content, read back the colour a text was
 * laid out with or the pixels a node drew, list the colour fields of a style object by name, and
 * compare colours with a tolerance. The pixel probes capture the node to an image first, so they
 * see what was drawn. The near and assertNear helpers absorb the small channel differences that
 * drawing and colour conversion leave.
 */
package dev.obriria.macoscompose

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.InternalComposeUiApi
import androidx.compose.ui.LocalSystemTheme
import androidx.compose.ui.SystemTheme
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toPixelMap
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.SemanticsNodeInteraction
import androidx.compose.ui.test.captureToImage
import androidx.compose.ui.test.junit4.ComposeContentTestRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.text.TextLayoutResult
import dev.obriria.macoscompose.theme.MacosTheme
import org.junit.Assert.assertTrue
import kotlin.math.abs

/**
 * Provides Dark or Light as LocalSystemTheme around MacosTheme, so a test can pick the appearance
 * itself.
 */
@OptIn(InternalComposeUiApi::class)
@Composable
fun ThemeIn(dark: Boolean, content: @Composable () -> Unit) =
    CompositionLocalProvider(LocalSystemTheme provides if (dark) SystemTheme.Dark else SystemTheme.Light) {
        MacosTheme(content)
    }

fun ComposeContentTestRule.setThemed(content: @Composable ColumnScope.() -> Unit) =
    setContent { MacosTheme { Column(content = content) } }

/**
 * Searches the unmerged tree so the Text node itself is found, then asks it for its layouts
 * through the GetTextLayoutResult action and returns the colour in the first layout's style; the
 * `!!` fails the test when the node has no such action.
 */
fun ComposeContentTestRule.textColor(text: String): Color {
    val layouts = mutableListOf<TextLayoutResult>()
    onNodeWithText(text, useUnmergedTree = true).fetchSemanticsNode()
        .config[SemanticsActions.GetTextLayoutResult].action!!.invoke(layouts)
    return layouts.first().layoutInput.style.color
}

/** The pixel at fractions [fx], [fy] of the node's width and height. */
fun SemanticsNodeInteraction.pixelAt(fx: Float, fy: Float): Color =
    captureToImage().toPixelMap().let { it[(fx * (it.width - 1)).toInt(), (fy * (it.height - 1)).toInt()] }

/**
 * Walks the captured image column by column and keeps only pixels more than half opaque, so the
 * transparent area around a shape is left out.
 */
fun SemanticsNodeInteraction.drawnPixels(): List<Color> = captureToImage().toPixelMap()
    .let { p -> (0 until p.width).flatMap { x -> (0 until p.height).map { y -> p[x, y] } } }
    .filter { it.alpha > 0.5f }

/** The Color properties of [o] by name, with any "Color" suffix dropped. */
fun colourProperties(o: Any): Map<String, Color> = o.javaClass.declaredFields
    .filter { it.type == Long::class.javaPrimitiveType }
    .associate { it.isAccessible = true; it.name.removeSuffix("Color") to Color(it.getLong(o).toULong()) }

/**
 * Every channel, alpha included, must be within tolerance; for example, red 0.50 against 0.52
 * passes at the default 0.03, while 0.50 against 0.54 fails.
 */
fun near(a: Color, b: Color, tolerance: Float = 0.03f): Boolean =
    listOf(a.red - b.red, a.green - b.green, a.blue - b.blue, a.alpha - b.alpha).all { abs(it) <= tolerance }

/**
 * Both colours go into the failure message, so a miss shows how far off the drawn colour was.
 */
fun assertNear(expected: Color, actual: Color) = assertTrue("expected $expected, was $actual", near(expected, actual))
