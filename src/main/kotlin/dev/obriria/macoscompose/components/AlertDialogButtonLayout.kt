package dev.obriria.macoscompose.components

/** Arrangement of an alert dialog's buttons. */
public enum class AlertDialogButtonLayout {
    /** Vertical stack. */
    Stacked,

    /** Horizontal row. */
    SideBySide,
}
