package dev.obriria.macoscompose.components

import androidx.compose.runtime.Immutable
import androidx.compose.ui.graphics.Color

/**
 * Colors used by a card in various states.
 *
 * @param containerColor Background color of the card.
 * @param contentColor Default content color inside the card.
 * @param disabledContainerColor Background color when the card is disabled.
 * @param disabledContentColor Content color when the card is disabled.
 */
@Immutable
public class CardColors(
    val containerColor: Color,
    val contentColor: Color,
    val disabledContainerColor: Color,
    val disabledContentColor: Color,
) {
    /** Returns a copy with the given colors replaced. */
    public fun copy(
        containerColor: Color = this.containerColor,
        contentColor: Color = this.contentColor,
        disabledContainerColor: Color = this.disabledContainerColor,
        disabledContentColor: Color = this.disabledContentColor,
    ): CardColors = CardColors(containerColor, contentColor, disabledContainerColor, disabledContentColor)
}
