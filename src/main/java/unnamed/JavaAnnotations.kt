/*
 * Wraps an annotation owner in LazyJavaAnnotations, created with this resolve context.
 */
package unnamed

import kotlin.reflect.jvm.internal.impl.load.java.lazy.LazyJavaAnnotations

fun JavaResolveContext.resolveAnnotations(annotationsOwner: JavaAnnotationOwner): Annotations {
    return LazyJavaAnnotations(this, annotationsOwner)
}
