/*
 * Implements single- and multi-choice combo boxes on one shared field. ComboBox and
 * MultiSelectComboBox each keep only whether their list is open. Each turns the caller's selection
 * into the field's text and the options' check marks, and passes ComboBoxField a lambda that draws
 * the options. The selection itself stays with the caller, who gets every change through a
 * callback. ComboBoxField draws the label and the field, records the field's width and, while
 * expanded, shows the options in a focusable Popup of that width.
 */
package dev.obriria.macoscompose.components

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Popup
import androidx.compose.ui.window.PopupProperties

import dev.obriria.macoscompose.icons.Icon
import dev.obriria.macoscompose.icons.Icons
import dev.obriria.macoscompose.theme.LocalControlSize
import dev.obriria.macoscompose.theme.MacosTheme

/**
 * A macOS-style combo box: [label] above a field showing the item at [selectedIndex] (nothing
 * when null). A click on the field opens [items] in a list below it; choosing one reports its
 * index and the item to [onSelectedIndexChange] and closes the list.
 *
 * ```kotlin
 * var selectedIndex by remember { mutableStateOf<Int?>(null) }
 * ComboBox(
 *     items = listOf("Apple", "Banana", "Cherry"),
 *     selectedIndex = selectedIndex,
 *     onSelectedIndexChange = { index, _ -> selectedIndex = index },
 *     label = "Fruit",
 * )
 * ```
 */
@Composable
fun ComboBox(
    items: List<String>,
    selectedIndex: Int?,
    onSelectedIndexChange: (Int, String) -> Unit,
    label: String,
    modifier: Modifier = Modifier,
) {
    // Whether the list is open is internal to this combo box; the caller controls only which item
    // is selected.
    var expanded by remember { mutableStateOf(false) }
    // A non-null selectedIndex is read straight from items, so it must be a valid index into it.
    // null shows an empty field.
    ComboBoxField(
        label = label,
        text = selectedIndex?.let { items[it] } ?: "",
        expanded = expanded,
        onExpandedChange = { expanded = it },
        modifier = modifier,
    ) {
        items.forEachIndexed { index, item ->
            ComboBoxOption(text = item, checked = index == selectedIndex) {
                // Reports the choice, then closes the list by clearing expanded. Choosing the item
                // that is already selected reports it again.
                onSelectedIndexChange(index, item)
                expanded = false
            }
        }
    }
}

/**
 * A combo box that chooses several of [options]: [label] above a field listing the chosen ones
 * ([selected] holds their indices). A click on the field opens the options; choosing one adds its
 * index to the selection reported to [onSelectionChange], or removes it if it was chosen. The
 * list stays open for further choices until a click outside it.
 *
 * ```kotlin
 * var selected by remember { mutableStateOf(emptyList<Int>()) }
 * MultiSelectComboBox(
 *     options = listOf("Apple", "Banana", "Cherry"),
 *     selected = selected,
 *     onSelectionChange = { selected = it },
 *     label = "Fruits",
 * )
 * ```
 */
@Composable
fun MultiSelectComboBox(
    options: List<String>,
    selected: List<Int>,
    onSelectionChange: (List<Int>) -> Unit,
    label: String,
    modifier: Modifier = Modifier,
) {
    var expanded by remember { mutableStateOf(false) }
    // The field lists the chosen options in options order, not selection order. With options
    // Apple, Banana, Cherry and selected [2, 0], it shows "Apple, Cherry".
    ComboBoxField(
        label = label,
        text = options.filterIndexed { index, _ -> index in selected }.joinToString(", "),
        expanded = expanded,
        onExpandedChange = { expanded = it },
        modifier = modifier,
    ) {
        options.forEachIndexed { index, option ->
            ComboBoxOption(text = option, checked = index in selected) {
                // Builds a new list rather than changing selected: a chosen index is removed and
                // any other is appended. So [2, 0] with Banana clicked becomes [2, 0, 1]. expanded
                // is left as it is, so the list stays open.
                onSelectionChange(if (index in selected) selected - index else selected + index)
            }
        }
    }
}

/**
 * The label, the field showing [text], and while [expanded] the list of [options] in a popup
 * as wide as the field.
 */
@Composable
private fun ComboBoxField(
    label: String,
    text: String,
    expanded: Boolean,
    onExpandedChange: (Boolean) -> Unit,
    modifier: Modifier,
    options: @Composable ColumnScope.() -> Unit,
) {
    // Sizes, paddings and colours come from the theme's text-field styling for the current control
    // size, so the combo box matches a text field beside it.
    val styling = MacosTheme.componentStyling.textField
    val colors = styling.colors
    val typography = MacosTheme.typography
    val controlSize = LocalControlSize.current
    val shape = RoundedCornerShape(styling.metrics.cornerRadiusFor(controlSize))
    val density = LocalDensity.current
    // Holds the field's width in pixels, updated whenever its size changes. It is 0 until the
    // field is first measured, which happens before a click on the field can open the list.
    var fieldWidth by remember { mutableIntStateOf(0) }
    // The gap handed to the popup's position provider, converted to pixels with the current
    // density.
    val gapPx = with(density) { 4.dp.roundToPx() }

    Column(modifier = modifier) {
        Text(
            text = label,
            modifier = Modifier.padding(start = 2.dp, bottom = styling.metrics.labelBottomPadding),
            color = colors.label,
            style = typography.caption1,
        )
        Box {
            // widthIn lets the field grow past 160dp with its text. onSizeChanged sits before
            // padding, so fieldWidth is the full outer width. clickable also comes before padding,
            // so a click anywhere on the field opens the list.
            Row(
                modifier = Modifier
                    .widthIn(min = 160.dp)
                    .height(styling.metrics.heightFor(controlSize))
                    .onSizeChanged { fieldWidth = it.width }
                    .background(colors.background, shape)
                    .border(1.dp, colors.border, shape)
                    .clickable(role = Role.DropdownList) { onExpandedChange(true) }
                    .padding(
                        start = styling.metrics.startPaddingFor(controlSize),
                        end = styling.metrics.endPaddingFor(controlSize),
                    ),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                Text(
                    text = text,
                    modifier = Modifier.padding(end = 8.dp),
                    color = colors.text,
                    style = typography.caption1,
                )
                // The chevron is drawn in the placeholder colour and does not rotate when the list
                // opens.
                Icon(Icons.ChevronDown, modifier = Modifier.size(12.dp), tint = colors.placeholder)
            }
            if (expanded) {
                // Placement comes from BelowAnchorPositionProvider, given gapPx and centered =
                // false. focusable = true lets the popup take key focus. Any dismiss request
                // closes the list through onExpandedChange(false).
                Popup(
                    popupPositionProvider = BelowAnchorPositionProvider(gapPx, centered = false),
                    onDismissRequest = { onExpandedChange(false) },
                    properties = PopupProperties(focusable = true),
                ) {
                    // fieldWidth is in pixels, so it is converted back to dp with the same
                    // density. For example, 200px at density 2 gives 100dp, so the list is exactly
                    // as wide as the field.
                    val width = with(density) { fieldWidth.toDp() }
                    MenuPanel(Modifier.width(width), content = options)
                }
            }
        }
    }
}

/**
 * One entry in a combo box's list, a menu item like a [ContextMenuItem]'s: a check mark when
 * [checked], then [text].
 */
@Composable
private fun ComboBoxOption(
    text: String,
    checked: Boolean,
    onClick: () -> Unit,
) {
    // ContextMenuItem supplies the hover highlight and click handling. Outside a ContextMenu its
    // dismiss call does nothing, so each combo box closes its own list in onClick.
    ContextMenuItem(onClick = onClick) {
        Row(
            horizontalArrangement = Arrangement.spacedBy(6.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // Kept in the layout when unchecked, so every option's text starts at the same x.
            Icon(Icons.Check, modifier = Modifier.size(12.dp).alpha(if (checked) 1f else 0f))
            Text(text = text, style = MacosTheme.typography.caption1)
        }
    }
}
