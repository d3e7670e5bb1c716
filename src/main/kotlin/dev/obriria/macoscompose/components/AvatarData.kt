package dev.obriria.macoscompose.components

import androidx.compose.runtime.Immutable

/**
 * Data model for a single avatar.
 *
 * @param name Display name.
 * @param imageUrl Optional image URL.
 * @param onClick Optional tap callback for this specific avatar.
 */
@Immutable
public data class AvatarData(
    val name: String,
    val imageUrl: String? = null,
    val onClick: (() -> Unit)? = null,
)
