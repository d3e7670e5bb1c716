/*
 * Keeps composable lambdas for an accordion demo: fixed title and content text, and a sample
 * holding one remembered expanded flag, starting true, that drives a single AccordionItem and
 * flips on toggle.
 */
package dev.obriria.macoscompose.components

import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue

internal object ComposableSingletonsAccordionKt {
    internal val accordionItemTitle: @Composable () -> Unit = {
        Text("Is it accessible?")
    }
    internal val accordionItemContent: @Composable () -> Unit = {
        Text("Yes. It follows WAI-ARIA design patterns.")
    }
    internal val accordionSample: @Composable () -> Unit = {
        var firstExpanded by remember { mutableStateOf(true) }
        Accordion {
            // The toggle callback is remembered once and flips the stored state
            val onToggle: () -> Unit = remember { { firstExpanded = !firstExpanded } }
            // Title and content are object fields, so each recomposition passes the same lambda
            // instances.
            AccordionItem(id = "item-1", isExpanded = firstExpanded, onToggle = onToggle, title = accordionItemTitle, content = accordionItemContent)
        }
    }
}
