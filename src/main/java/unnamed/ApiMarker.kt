/*
 * Declares an empty marker interface annotated as available since Kotlin 1.1.
 */
package unnamed

import kotlin.SinceKotlin

@SinceKotlin("1.1")
interface ApiMarker
