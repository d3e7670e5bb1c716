/*
 * Declares four font resources as lazy extension properties on Res.font, each pointing to a single
 * .ttf file under a shared directory prefix. The collector at the end reads each property, which
 * runs its lazy initializer, and registers it by short name in a map the caller supplies, the one
 * built for Res.allFontResources.
 */
package dallalia.macosui.generated.resources

import org.jetbrains.compose.resources.FontResource
import org.jetbrains.compose.resources.InternalResourceApi
import org.jetbrains.compose.resources.ResourceContentHash
import org.jetbrains.compose.resources.ResourceItem

/**
 * Joined with "font/<name>.ttf", this gives for example
 * composeResources/dallalia.macosui.generated.resources/font/manrope_bold.ttf; Res.readBytes and
 * Res.getUri prepend the same string.
 */
private const val MD: String = "composeResources/dallalia.macosui.generated.resources/"

/**
 * The empty qualifier set makes this file the font's single default variant.
 */
@OptIn(InternalResourceApi::class)
@delegate:ResourceContentHash(1468165185)
internal val Res.font.manrope_bold: org.jetbrains.compose.resources.FontResource by
        lazy { org.jetbrains.compose.resources.FontResource("font:manrope_bold", setOf(
        org.jetbrains.compose.resources.ResourceItem(setOf(), "${MD}font/manrope_bold.ttf", -1, -1),
    )) }

@OptIn(InternalResourceApi::class)
@delegate:ResourceContentHash(-1695876429)
internal val Res.font.manrope_medium: org.jetbrains.compose.resources.FontResource by
        lazy { org.jetbrains.compose.resources.FontResource("font:manrope_medium", setOf(
        org.jetbrains.compose.resources.ResourceItem(setOf(), "${MD}font/manrope_medium.ttf", -1, -1),
    )) }

@OptIn(InternalResourceApi::class)
@delegate:ResourceContentHash(-1285330410)
internal val Res.font.manrope_regular: org.jetbrains.compose.resources.FontResource by
        lazy { org.jetbrains.compose.resources.FontResource("font:manrope_regular", setOf(
        org.jetbrains.compose.resources.ResourceItem(setOf(), "${MD}font/manrope_regular.ttf", -1, -1),
    )) }

@OptIn(InternalResourceApi::class)
@delegate:ResourceContentHash(549911415)
internal val Res.font.manrope_semibold: org.jetbrains.compose.resources.FontResource by
        lazy { org.jetbrains.compose.resources.FontResource("font:manrope_semibold", setOf(
        org.jetbrains.compose.resources.ResourceItem(setOf(), "${MD}font/manrope_semibold.ttf", -1, -1),
    )) }

@InternalResourceApi
internal fun _collectCommonMainFont0Resources(map: MutableMap<String, FontResource>) {
  map.put("manrope_bold", Res.font.manrope_bold)
  map.put("manrope_medium", Res.font.manrope_medium)
  map.put("manrope_regular", Res.font.manrope_regular)
  map.put("manrope_semibold", Res.font.manrope_semibold)
}
