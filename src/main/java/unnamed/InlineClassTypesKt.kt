/*
 * Recursively expands a type through nested wrapping types, carrying one set of visited type
 * constructors through every recursive call so that meeting the same constructor twice returns
 * null instead of recursing forever; a null from any inner step makes the whole expansion null.
 */
package unnamed

import java.util.HashSet

/**
 * Each top-level expansion starts from a fresh, empty visited set.
 */
fun cl6.computeExpandedTypeForInlineClass(inlineClassType: km6): km6? = expandInlineClassType(inlineClassType, HashSet())

fun cl6.expandInlineClassType(type: km6, visitedClasses: HashSet<qm6>): km6? {
    val typeConstructor = c(type)
    // The set is never cleared on the way back up, so a constructor reached through two branches
    // also counts as a repeat.
    if (!visitedClasses.add(typeConstructor)) return null

    val reprType = g(typeConstructor)
            ?: return if (k(typeConstructor)) {
                val underlyingType = g(type) ?: return null
                val expandedUnderlyingType = expandInlineClassType(underlyingType, visitedClasses) ?: return null
                if (k(type)) {
                    when {
                        k(expandedUnderlyingType) -> type
                        expandedUnderlyingType is mm6 &&
                                                                  i(expandedUnderlyingType) -> type

                        else -> l(expandedUnderlyingType)
                    }
                } else {
                    expandedUnderlyingType
                }
            } else {
                type
            }

    val expandedRepr = expandInlineClassType(a(reprType), visitedClasses)
            ?: return null
    // A result for which k holds is returned as it is, before the j check below can pass it
    // through l.
    if (k(expandedRepr)) return expandedRepr

    return if (j(type)) l(expandedRepr) else expandedRepr
}
