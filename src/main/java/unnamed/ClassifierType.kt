/*
 * Holds a classifier with its type arguments and an outer type, which is null when there is none.
 */
package unnamed

class ClassifierType(
    val classifierDescriptor: h26,
    val arguments: List<xk6>,
    val outerType: ClassifierType?
)
