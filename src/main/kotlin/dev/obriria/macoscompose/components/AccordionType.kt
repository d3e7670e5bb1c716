package dev.obriria.macoscompose.components

/**
 * Whether an accordion lets one item or several items be open at a time.
 */
internal enum class AccordionType { Single, Multiple }
