package dev.obriria.macoscompose.components

/** Where a popover is placed relative to its anchor. */
enum class PopoverPlacement { Top, Bottom, Start, End, Auto }
