/*
 * Holds a Switch sample that stays checked because its remembered handler ignores every toggle.
 */
package dev.obriria.macoscompose.components

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember

internal val switchSample = @Composable { Switch(checked = true, onCheckedChange = remember { { _: Boolean -> } }) }
