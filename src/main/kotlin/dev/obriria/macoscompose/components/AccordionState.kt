package dev.obriria.macoscompose.components

/**
 * The type is a val, fixed for the lifetime of the state.
 */
internal class AccordionState(val type: AccordionType)
