/*
 * Shows a checkbox that stays checked, because the empty callback never changes the fixed value.
 */
package dev.obriria.macoscompose.components

import androidx.compose.runtime.Composable

internal val checkboxSample: @Composable () -> Unit = @Composable {
    Checkbox(checked = true, onCheckedChange = {})
}
