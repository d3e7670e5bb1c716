/*
 * Draws a disclosure list: Accordion is a plain column, and each AccordionItem has a clickable
 * title row with a rotating chevron, an animated content area and a 1dp divider. Items keep no
 * expansion state of their own. The caller passes isExpanded and flips it in onToggle, so several
 * items can be open at once, or the caller can allow only one. The chevron's rotation and the
 * content's expand and collapse both run on the Snappy spring, so they move together.
 */
package dev.obriria.macoscompose.components

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.expandVertically
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.shrinkVertically
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

import dev.obriria.macoscompose.icons.Icon
import dev.obriria.macoscompose.icons.Icons
import dev.obriria.macoscompose.theme.LocalContentColor
import dev.obriria.macoscompose.theme.LocalTextStyle
import dev.obriria.macoscompose.theme.MacosDuration
import dev.obriria.macoscompose.theme.MacosTheme
import dev.obriria.macoscompose.theme.SpringPreset
import dev.obriria.macoscompose.theme.macosSpring
import dev.obriria.macoscompose.theme.macosTween

/**
 * A vertical stack of [AccordionItem]s. Which items are expanded is up to the caller.
 *
 * ```kotlin
 * var expanded by remember { mutableStateOf(true) }
 * Accordion {
 *     AccordionItem(
 *         id = "item-1",
 *         isExpanded = expanded,
 *         onToggle = { expanded = !expanded },
 *         title = { Text("Is it accessible?") },
 *         content = { Text("Yes.") },
 *     )
 * }
 * ```
 */
@Composable
fun Accordion(
    modifier: Modifier = Modifier,
    content: @Composable ColumnScope.() -> Unit,
) {
    // Adds no spacing or padding, because each AccordionItem brings its own vertical padding and
    // divider.
    Column(modifier = modifier, content = content)
}

/**
 * One section of an [Accordion]: a [title] row with a disclosure chevron, and [content] below it
 * while [isExpanded]. A click on the title row calls [onToggle]; the content expands and
 * collapses with a spring.
 *
 * @param id Identifies the item among its accordion's items, e.g. as the key of the caller's
 *   expansion state.
 */
@Composable
fun AccordionItem(
    id: String,
    isExpanded: Boolean,
    onToggle: () -> Unit,
    title: @Composable () -> Unit,
    content: @Composable () -> Unit,
    modifier: Modifier = Modifier,
) {
    val colors = MacosTheme.colorScheme
    val typography = MacosTheme.typography
    // Animates between 0 and 180 degrees, so the down chevron points up while expanded. The label
    // includes id so that each item's animation can be told apart in Compose's animation tooling.
    val chevronRotation by animateFloatAsState(
        targetValue = if (isExpanded) 180f else 0f,
        animationSpec = macosSpring(SpringPreset.Snappy),
        label = "accordion_chevron_$id",
    )
    Column(modifier = modifier.fillMaxWidth()) {
        // clickable comes before padding, so the 12dp above and below the title are part of the
        // click target. SpaceBetween pushes the chevron to the trailing edge.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .clickable(role = Role.Button, onClick = onToggle)
                .padding(vertical = 12.dp),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // The title inherits a medium-weight subheadline in the primary text colour, unless it
            // sets its own.
            CompositionLocalProvider(
                LocalTextStyle provides typography.subheadline.copy(fontWeight = FontWeight.Medium),
                LocalContentColor provides colors.textPrimary,
            ) {
                title()
            }
            Icon(
                Icons.ChevronDown,
                modifier = Modifier.size(12.dp).rotate(chevronRotation),
                tint = colors.textSecondary,
            )
        }
        // When the item collapses, the content leaves the composition once the shrink and fade
        // have finished, so state remembered inside it is lost while it is hidden.
        AnimatedVisibility(
            visible = isExpanded,
            enter = expandVertically(macosSpring(SpringPreset.Snappy)) +
                fadeIn(macosTween(MacosDuration.Fast)),
            exit = shrinkVertically(macosSpring(SpringPreset.Snappy)) +
                fadeOut(macosTween(MacosDuration.Fast)),
        ) {
            // The 12dp bottom padding sits inside the animated area, so it grows and shrinks with
            // the content instead of staying behind as a gap when collapsed.
            Box(modifier = Modifier.padding(bottom = 12.dp)) {
                CompositionLocalProvider(
                    LocalTextStyle provides typography.footnote,
                    LocalContentColor provides colors.textSecondary,
                ) {
                    content()
                }
            }
        }
        // The divider is drawn under every item, expanded or not, the last one included.
        Box(modifier = Modifier.fillMaxWidth().height(1.dp).background(colors.outlineVariant))
    }
}
