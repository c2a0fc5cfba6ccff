/*
 * Wraps entries of a Java annotation array in AnnotationHolder, either all of them or one picked
 * by its fully qualified class name.
 */
package unnamed

import kotlin.reflect.jvm.internal.impl.descriptors.runtime.structure.classId
import kotlin.reflect.jvm.internal.impl.name.FqName

fun Array<Annotation>.getAnnotations(): List<AnnotationHolder> {
    return this.map { AnnotationHolder(it) }
}

fun Array<Annotation>.findAnnotation(fqName: FqName): AnnotationHolder? {
    // Names come from Kotlin reflection's ClassId of each annotation class; only the first match
    // is wrapped, and no match gives null.
    return this.firstOrNull { it.annotationClass.java.classId.asSingleFqName() == fqName }?.let { AnnotationHolder(it) }
}
