/*
 * Declares two lookups keyed by fully qualified names: one returns class-like descriptors, and the
 * other returns related names filtered by a predicate.
 */
package unnamed

import kotlin.reflect.jvm.internal.impl.name.FqName
import kotlin.reflect.jvm.internal.impl.name.Name as NameIdentifier

interface PathFinder {
    fun findRoutes(newData: FqName): List<ClassLikeDescriptor>
    fun findNeighbors(fqName: FqName, vis: (NameIdentifier) -> Boolean): Collection<FqName>
}
