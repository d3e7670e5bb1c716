package dev.obriria.macoscompose.components

/**
 * Exhaustive when expressions over this enum must handle both constants.
 */
internal enum class AccordionType { Single, Multiple }
