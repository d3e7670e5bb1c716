/*
 * Holds prebuilt composable lambdas for a two-tab example with "account" and "password" triggers.
 * They go from plain labels to a row of triggers, then the triggers wrapped in a TabsList, then a
 * complete Tabs setup. Only the full setup keeps its own selection state.
 */
package dev.obriria.macoscompose.components

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue

internal object ComposableSingletonsTabsKt {
    internal val accountTabLabel: @Composable () -> Unit = { Text("Account") }
    internal val passwordTabLabel: @Composable () -> Unit = { Text("Password") }
    /**
     * The RowScope receiver means this lambda can only be invoked inside a row scope.
     */
    internal val tabsTriggers: @Composable RowScope.() -> Unit = {
        TabsTrigger(value = "account") {
            Text("Account")
        }
        TabsTrigger(value = "password") {
            Text("Password")
        }
    }
    internal val tabsListSample: @Composable () -> Unit = {
        TabsList {
            TabsTrigger(value = "account") {
                Text("Account")
            }
            TabsTrigger(value = "password") {
                Text("Password")
            }
        }
    }
    /**
     * Selection starts at "account" and is remembered across recompositions. Each tab choice is
     * written back into it and passed in again as selectedTab.
     */
    internal val tabsSample: @Composable () -> Unit = {
        var selected by remember { mutableStateOf("account") }
        Tabs(selectedTab = selected, onTabSelected = { selected = it }) {
            TabsList {
                TabsTrigger(value = "account") {
                    Text("Account")
                }
                TabsTrigger(value = "password") {
                    Text("Password")
                }
            }
        }
    }
}
