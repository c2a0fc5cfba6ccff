/*
 * Marks a one-argument function type from non-null P to non-null R.
 */
package unnamed

import kotlin.Function1 as yu5

interface Converter3<P : Any, R : Any> : yu5<P, R>
