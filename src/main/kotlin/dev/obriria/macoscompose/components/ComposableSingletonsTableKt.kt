/*
 * Builds a two-column sample table from stored composable lambdas, where text lambdas fill cells,
 * cell lambdas fill rows, and rows go into the head and body before the table wraps them.
 */
package dev.obriria.macoscompose.components

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable

// Sample table content: a header row and a single body row.
object ComposableSingletonsTableKt {
    internal val nameHeaderText: @Composable () -> Unit = { Text("Name") }
    internal val emailHeaderText: @Composable () -> Unit = { Text("Email") }
    /**
     * Has a RowScope receiver because it is only invoked inside TableRow's content, which supplies
     * that scope.
     */
    internal val headerRowCells: @Composable RowScope.() -> Unit = {
        TableHeaderCell { nameHeaderText() }
        TableHeaderCell { emailHeaderText() }
    }
    internal val headerRow: @Composable () -> Unit = { TableRow { headerRowCells() } }
    internal val aliceNameText: @Composable () -> Unit = { Text("Alice") }
    internal val aliceEmailText: @Composable () -> Unit = { Text("alice@example.com") }
    internal val bodyRowCells: @Composable RowScope.() -> Unit = {
        TableCell { aliceNameText() }
        TableCell { aliceEmailText() }
    }
    internal val bodyRow: @Composable () -> Unit = { TableRow { bodyRowCells() } }
    internal val tableContent: @Composable () -> Unit = {
        TableHead { headerRow() }
        TableBody { bodyRow() }
    }
    /**
     * Invoking this composes the whole structure, since each lambda calls only those declared
     * before it.
     */
    internal val sampleTable: @Composable () -> Unit = { Table { tableContent() } }
}
