/*
 * Merges two annotation sets, returning one side unchanged when the other is empty. If both are
 * empty, second is returned.
 */
package unnamed

import kotlin.reflect.jvm.internal.impl.descriptors.annotations.CompositeAnnotations
import kotlin.reflect.jvm.internal.impl.descriptors.annotations.Annotations as z36

fun combineAnnotations(first: z36, second: z36): z36 =
        when {
            first.isEmpty() -> second
            second.isEmpty() -> first
            else -> CompositeAnnotations(first, second)
        }
