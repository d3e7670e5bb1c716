/*
 * Res is the root that generated resources hang from. readBytes and getUri prepend the package's
 * resource directory to a relative path before calling the Compose resource library, and the empty
 * nested objects serve as receivers for per-kind extension properties.
 */
package dallalia.macosui.generated.resources

import org.jetbrains.compose.resources.InternalResourceApi
import org.jetbrains.compose.resources.getResourceUri
import org.jetbrains.compose.resources.readResourceBytes

@OptIn(InternalResourceApi::class)
internal object Res {
  @OptIn(InternalResourceApi::class)
  suspend fun readBytes(path: String): ByteArray =
      readResourceBytes("composeResources/dallalia.macosui.generated.resources/" + path)

  @OptIn(InternalResourceApi::class)
  fun getUri(path: String): String =
      getResourceUri("composeResources/dallalia.macosui.generated.resources/" + path)

  public object drawable

  public object string

  public object array

  public object plurals

  public object font
}
