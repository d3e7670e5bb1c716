/*
 * Builds a simple table from nested columns and rows. The outer column clips and borders the whole
 * table. The head and body sections supply text style and colour through composition locals. Each
 * row draws a hairline along its bottom and splits its width among weighted cells. The cells line
 * up because their weights are equal, so they align across rows only when every row has the same
 * number of cells.
 */
package dev.obriria.macoscompose.components

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

import dev.obriria.macoscompose.theme.LocalContentColor
import dev.obriria.macoscompose.theme.LocalTextStyle
import dev.obriria.macoscompose.theme.MacosTheme

/**
 * How a click in a scrollbar's track moves the scroll position.
 */
internal enum class TrackClickBehavior {
    /** The thumb jumps to the clicked spot. */
    JumpToPosition,

    /** The content moves by one page towards the click. */
    PageStep,
}

/**
 * A bordered table as wide as its container: a [TableHead], then a [TableBody]. Each [TableRow]
 * shares the width equally among its cells, so the cells of one column line up from row to row.
 *
 * ```kotlin
 * Table {
 *     TableHead {
 *         TableRow { TableHeaderCell { Text("Name") }; TableHeaderCell { Text("Email") } }
 *     }
 *     TableBody {
 *         TableRow { TableCell { Text("Alice") }; TableCell { Text("alice@example.com") } }
 *     }
 * }
 * ```
 */
@Composable
fun Table(
    modifier: Modifier = Modifier,
    content: @Composable () -> Unit,
) {
    val shape = MacosTheme.shapes.small
    // fillMaxWidth comes before clip and border so the outline spans the full width. Clipping
    // keeps the head's tinted band inside the rounded corners.
    Column(
        modifier = modifier
            .fillMaxWidth()
            .clip(shape)
            .border(0.5.dp, MacosTheme.colorScheme.outlineVariant, shape),
    ) {
        content()
    }
}

/**
 * The header rows of a [Table], on a tinted band.
 */
@Composable
fun TableHead(
    modifier: Modifier = Modifier,
    content: @Composable () -> Unit,
) {
    // Header cells receive semibold caption text in the secondary colour through the locals below,
    // so a Text in them needs no style argument.
    val headingStyle = MacosTheme.typography.caption1.copy(fontWeight = FontWeight.SemiBold)
    Column(modifier = modifier.background(MacosTheme.colorScheme.surfaceContainer)) {
        CompositionLocalProvider(
            LocalTextStyle provides headingStyle,
            LocalContentColor provides MacosTheme.colorScheme.textSecondary,
        ) {
            content()
        }
    }
}

/**
 * The data rows of a [Table].
 */
@Composable
fun TableBody(
    modifier: Modifier = Modifier,
    content: @Composable () -> Unit,
) {
    Column(modifier = modifier) {
        // Body rows get footnote text in the primary colour, set once here for every cell.
        CompositionLocalProvider(
            LocalTextStyle provides MacosTheme.typography.footnote,
            LocalContentColor provides MacosTheme.colorScheme.textPrimary,
        ) {
            content()
        }
    }
}

/**
 * One row of a [Table], its cells side by side above a hairline.
 */
@Composable
fun TableRow(
    modifier: Modifier = Modifier,
    content: @Composable RowScope.() -> Unit,
) {
    // drawBehind is not composable, so the colour is read during composition and captured by the
    // draw lambda.
    val lineColor = MacosTheme.colorScheme.outlineVariant
    // Every row draws its own bottom line, so separators need no extra composables.
    Row(
        modifier = modifier
            .fillMaxWidth()
            .drawBehind {
                val stroke = 0.5.dp.toPx()
                // The line is centred half a stroke up so it lies fully inside the row. At density
                // 2 the stroke is 1 px, and a 40 px tall row draws it at y = 39.5.
                val y = size.height - stroke / 2
                drawLine(lineColor, Offset(0f, y), Offset(size.width, y), strokeWidth = stroke)
            },
        verticalAlignment = Alignment.CenterVertically,
        content = content,
    )
}

/**
 * A column heading in a [TableHead]'s [TableRow]; it takes an equal share of the row.
 */
@Composable
fun RowScope.TableHeaderCell(
    modifier: Modifier = Modifier,
    content: @Composable () -> Unit,
) {
    // Weight is applied before padding, so the 12 dp side padding falls inside each equal share.
    // Header and data cells therefore line up even though their vertical padding differs.
    Box(modifier = modifier.weight(1f).padding(horizontal = 12.dp, vertical = 6.dp)) {
        content()
    }
}

/**
 * A data cell in a [TableBody]'s [TableRow]; it takes an equal share of the row.
 */
@Composable
fun RowScope.TableCell(
    modifier: Modifier = Modifier,
    content: @Composable () -> Unit,
) {
    // The 8 dp vertical padding makes data rows taller than header rows, while the horizontal
    // padding matches so the text sits under its heading.
    Box(modifier = modifier.weight(1f).padding(horizontal = 12.dp, vertical = 8.dp)) {
        content()
    }
}
