/*
 * Models a set of annotation descriptors that can be iterated and searched by fully qualified
 * name. AnnotationsDefaults holds shared lookup logic that implementations can call. The companion
 * offers a single shared empty set and a factory that returns it in place of wrapping an empty
 * list.
 */
package unnamed

import kotlin.reflect.jvm.internal.impl.name.FqName
import kotlin.reflect.jvm.internal.impl.descriptors.annotations.AnnotationDescriptor

interface Annotations : Iterable<AnnotationDescriptor> {
    fun hasAnnotation(fqName: FqName): Boolean

    object AnnotationsDefaults {
        /**
         * Linear scan in iteration order that returns the first annotation whose fqName equals the
         * argument. It returns null when nothing matches or the set is empty.
         */
        fun findAnnotation(annotations: Annotations, fqName: FqName): AnnotationDescriptor? {
            for (annotation in annotations) {
                if (annotation.fqName == fqName) {
                    return annotation
                }
            }

            return null
        }

        /**
         * Goes through the instance's own findAnnotation rather than the default scan, so an
         * override of findAnnotation decides the result.
         */
        fun hasAnnotation(annotations: Annotations, fqName: FqName): Boolean =
            annotations.findAnnotation(fqName) != null
    }

    fun findAnnotation(fqName: FqName): AnnotationDescriptor?

    fun isEmpty(): Boolean

    companion object Companion {
        val EMPTY: Annotations = object : Annotations {
            override fun hasAnnotation(fqName: FqName): Boolean {
                return AnnotationsDefaults.hasAnnotation(this, fqName)
            }

            override fun iterator(): Iterator<AnnotationDescriptor> {
                return emptyList<AnnotationDescriptor>().iterator()
            }

            override fun findAnnotation(fqName: FqName): AnnotationDescriptor? {
                return null
            }

            override fun isEmpty(): Boolean {
                return true
            }

            override fun toString(): String {
                return "EMPTY"
            }
        }

        fun create(annotations: List<AnnotationDescriptor>): Annotations {
            // An empty list always yields the shared EMPTY object; any other list is handed to
            // AnnotationsImpl.
            return if (annotations.isEmpty()) EMPTY else AnnotationsImpl(annotations)
        }
    }
}
