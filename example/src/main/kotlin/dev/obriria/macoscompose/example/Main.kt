/*
 * Runs a desktop demo of the macoscompose components. main opens a single window with a scrolling
 * column, first shows Controls, then calls every entry of samples in list order. Controls is a set
 * of interactive widgets, each bound to its own remembered state. The theme, scaffold and column
 * visibility are set up once in main. Controls and the samples only draw inside that column, so
 * they inherit MacosTheme and the column's 16dp spacing between children.
 */
package dev.obriria.macoscompose.example

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Window
import androidx.compose.ui.window.application
import androidx.compose.ui.window.rememberWindowState
import dev.obriria.macoscompose.components.CheckBox
import dev.obriria.macoscompose.components.ColumnVisibility
import dev.obriria.macoscompose.components.ComposableSingletonsMultiSelectComboBoxKt
import dev.obriria.macoscompose.components.ComposableSingletonsPopoverKt
import dev.obriria.macoscompose.components.ComposableSingletonsTableKt
import dev.obriria.macoscompose.components.ComposableSingletonsTabsKt
import dev.obriria.macoscompose.components.ComposableSingletonsTextKt
import dev.obriria.macoscompose.components.ComposableSingletonsTitleBar
import dev.obriria.macoscompose.components.ComposableSingletonsToast
import dev.obriria.macoscompose.components.ComposableSingletonsTooltip
import dev.obriria.macoscompose.components.ComposableSingletonsAccordionKt
import dev.obriria.macoscompose.components.ComposableSingletonsAlertKt
import dev.obriria.macoscompose.components.ComposableSingletonsAvatarKt
import dev.obriria.macoscompose.components.ComposableSingletonsBadgeKt
import dev.obriria.macoscompose.components.ContextMenuDemo
import dev.obriria.macoscompose.components.RangeSlider
import dev.obriria.macoscompose.components.Scaffold
import dev.obriria.macoscompose.components.SearchField
import dev.obriria.macoscompose.components.Slider
import dev.obriria.macoscompose.components.Switcher
import dev.obriria.macoscompose.components.Tabs
import dev.obriria.macoscompose.components.TabsContent
import dev.obriria.macoscompose.components.TabsList
import dev.obriria.macoscompose.components.TabsTrigger
import dev.obriria.macoscompose.components.Text
import dev.obriria.macoscompose.components.TextArea
import dev.obriria.macoscompose.components.Tooltip
import dev.obriria.macoscompose.components.PushButton
import dev.obriria.macoscompose.components.cardSample
import dev.obriria.macoscompose.components.checkboxSample
import dev.obriria.macoscompose.components.comboBoxSample
import dev.obriria.macoscompose.components.glassSurfaceSample
import dev.obriria.macoscompose.components.switchSample
import dev.obriria.macoscompose.components.tabRowSample
import dev.obriria.macoscompose.icons.Icon
import dev.obriria.macoscompose.icons.Icons
import dev.obriria.macoscompose.theme.MacosTheme

/** The sample snippets of the library, in the order they are shown. */
private val samples: List<@Composable () -> Unit> = listOf(
    checkboxSample,
    switchSample,
    ComposableSingletonsTextKt.textSample,
    ComposableSingletonsAvatarKt.avatarSample,
    ComposableSingletonsAlertKt.alertBannerSample,
    ComposableSingletonsBadgeKt.badgeSample,
    ComposableSingletonsTooltip.helpfulTooltip,
    glassSurfaceSample,
    comboBoxSample,
    ComposableSingletonsMultiSelectComboBoxKt.multiSelectComboBoxSample,
    cardSample,
    ComposableSingletonsPopoverKt.popoverSample,
    ComposableSingletonsAccordionKt.accordionSample,
    ComposableSingletonsTableKt.sampleTable,
    ComposableSingletonsTabsKt.tabsSample,
    tabRowSample,
    ComposableSingletonsTitleBar.panelLeftIcon,
    ComposableSingletonsTitleBar.chevronDownIcon,
    ComposableSingletonsToast.toastHostPreview,
    { ContextMenuDemo() },
)

/** Opens one window with the controls, live, and every sample snippet. */
fun main() = application {
    // Closing the window ends the whole application through exitApplication, since main opens no
    // other window.
    Window(
        onCloseRequest = ::exitApplication,
        title = "macoscompose example",
        state = rememberWindowState(width = 1100.dp, height = 820.dp),
    ) {
        // Everything below reads the same colour scheme, typography and shapes from this
        // MacosTheme: the Scaffold, Controls and every sample.
        MacosTheme {
            // Held here and handed to the Scaffold with a setter, so the Scaffold only shows what
            // it reports back. A change it asks for takes effect once visibility is reassigned and
            // the Scaffold recomposes. It starts as ColumnVisibility.All.
            var visibility by remember { mutableStateOf(ColumnVisibility.All) }
            // In the content's Column, the scaffold's padding is applied before verticalScroll and
            // the 24dp padding after it. So the scaffold's insets stay fixed while the 24dp margin
            // scrolls with the content.
            Scaffold(
                columnVisibility = visibility,
                onColumnVisibilityChange = { visibility = it },
                sidebar = { Text("Controls and samples", Modifier.padding(start = 16.dp, top = 56.dp)) },
                titleBar = { Text("macoscompose") },
            ) { padding ->
                Column(
                    modifier = Modifier.padding(padding).verticalScroll(rememberScrollState()).padding(24.dp),
                    verticalArrangement = Arrangement.spacedBy(16.dp),
                ) {
                    // Controls emits its widgets straight into this Column rather than into a
                    // container of its own, so each widget is spaced 16dp from the next, just like
                    // the samples.
                    Controls()
                    // Each sample is called in the order of samples, inside the scrolling column.
                    // The list is a top-level val, so it is built once and the same lambdas are
                    // reused on every recomposition.
                    samples.forEach { it() }
                }
            }
        }
    }
}

/**
 * Lays out the live controls. Each is bound to its own remembered state, so a change shows at once
 * and survives recomposition of Controls. None of the values leave this function.
 */
@Composable
private fun Controls() {
    // Initial values: the checkbox starts checked, the switch off, the slider at 0.4 and the range
    // slider spanning 0.2 to 0.7.
    var checked by remember { mutableStateOf(true) }
    var on by remember { mutableStateOf(false) }
    var level by remember { mutableStateOf(0.4f) }
    var range by remember { mutableStateOf(0.2f..0.7f) }
    var query by remember { mutableStateOf("") }
    var notes by remember { mutableStateOf("") }
    var tab by remember { mutableStateOf("general") }
    CheckBox(checked = checked, onCheckedChange = { checked = it }, label = "Checked")
    Switcher(checked = on, onCheckedChange = { on = it }, label = "Switched on")
    Slider(value = level, onValueChange = { level = it }, modifier = Modifier.width(240.dp), showValue = true)
    RangeSlider(value = range, onValueChange = { range = it }, modifier = Modifier.width(240.dp))
    SearchField(value = query, onValueChange = { query = it }, modifier = Modifier.width(240.dp))
    // supportingText reads notes, so the count is recomputed on every change; typing "hello" shows
    // "5 characters".
    TextArea(
        value = notes,
        onValueChange = { notes = it },
        modifier = Modifier.width(320.dp),
        placeholder = { Text("Write here") },
        label = { Text("Notes") },
        supportingText = { Text("${notes.length} characters") },
    )
    // tab starts as "general", the value shared by the first trigger and the first content below.
    // onTabSelected stores whatever string Tabs reports.
    Tabs(selectedTab = tab, onTabSelected = { tab = it }) {
        TabsList {
            TabsTrigger(value = "general") { Text("General") }
            TabsTrigger(value = "advanced") { Text("Advanced") }
        }
        TabsContent(value = "general") { Text("General settings") }
        TabsContent(value = "advanced") { Text("Advanced settings") }
    }
    // The button's onClick is empty, as the tooltip text says.
    Tooltip(text = "Saves nothing") { PushButton(text = "Save", onClick = {}) }
    Row(horizontalArrangement = Arrangement.spacedBy(8.dp), verticalAlignment = Alignment.CenterVertically) {
        // Six icons at 18dp, spaced 8dp apart and centred vertically in the row.
        listOf(Icons.Plus, Icons.Search, Icons.Heart, Icons.Trash2, Icons.PanelLeft, Icons.Home).forEach {
            Icon(it, Modifier.size(18.dp))
        }
    }
}
