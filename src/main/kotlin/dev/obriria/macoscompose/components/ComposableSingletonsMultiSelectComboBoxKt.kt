/*
 * Holds a sample composable that keeps a remembered list of selected Ints and shows a
 * MultiSelectComboBox over three fruit names, passing each new selection back into that state.
 */
package dev.obriria.macoscompose.components

import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue

internal object ComposableSingletonsMultiSelectComboBoxKt {
    val multiSelectComboBoxSample: (@Composable () -> Unit) = @Composable {
        // Starts empty, and remember keeps the list across recompositions.
        var selected by remember { mutableStateOf(emptyList<Int>()) }
        val options = listOf(
        "Apple", "Banana", "Cherry"
        )
        MultiSelectComboBox(
        options = options,
        selected = selected,
        onSelectionChange = {
    selected = it
}
    , label = "Fruits"
        )
    }

}
