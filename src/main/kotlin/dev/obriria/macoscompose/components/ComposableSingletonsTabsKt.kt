package dev.obriria.macoscompose.components

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue

/**
 * Each lambda is stored once in this object, so callers reuse the same instance on every
 * composition instead of creating a new one.
 */
internal object ComposableSingletonsTabsKt {
    internal val `lambda_1433748814`: @Composable () -> Unit = { Text("Account") }
    internal val `lambda_1359901527`: @Composable () -> Unit = { Text("Password") }
    internal val `lambda_462451001`: @Composable RowScope.() -> Unit = {
        TabsTrigger(value = "account") {
            Text("Account")
        }
        TabsTrigger(value = "password") {
            Text("Password")
        }
    }
    internal val `lambda_1306921031`: @Composable () -> Unit = {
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
     * The selection is remembered so it survives recomposition, and it starts at "account", which
     * matches the first trigger's value.
     */
    internal val `lambda_1344150713`: @Composable () -> Unit = {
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
