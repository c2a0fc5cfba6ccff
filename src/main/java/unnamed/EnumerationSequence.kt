@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package unnamed

import java.util.Enumeration

/** Returns a [Sequence] over the elements of [enumeration]. */
@kotlin.internal.InlineOnly
inline fun <T> asSequence(enumeration: Enumeration<T>): Sequence<T>
{
    // The enumeration is consumed as it goes, so this sequence can be iterated only once.
    return enumeration.iterator().asSequence()
}
