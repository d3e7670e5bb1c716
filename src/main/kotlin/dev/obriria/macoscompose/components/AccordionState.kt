package dev.obriria.macoscompose.components

/**
 * The state of an accordion: its [type] decides whether one or several items may be open.
 */
internal class AccordionState(val type: AccordionType)
