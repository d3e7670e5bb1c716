/*
 * Renders a fruit combo box with a remembered selection that starts as null, so nothing is
 * selected.
 */
package dev.obriria.macoscompose.components

import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember

internal val comboBoxSample: @Composable () -> Unit = @Composable {
    val selectedIndex = remember { mutableStateOf<Int?>(null) }
    val items = listOf("Apple", "Banana", "Cherry")
    ComboBox(
        items = items,
        selectedIndex = selectedIndex.value,
        onSelectedIndexChange = { index, _ -> selectedIndex.value = index },
        label = "Fruit",
    )
}
