/*
 * Adapts reflection data for one method parameter to the JavaValueParameter interface: its type,
 * its annotation array, an optional name and a vararg flag.
 */
package unnamed

import java.lang.annotation.Annotation

class ReflectJavaValueParameter(
    private val type: ReflectJavaType,
    private val reflectAnnotations: Array<Annotation>,
    private val reflectName: String?,
    private val vararg: Boolean
) : ReflectJavaElement(), JavaValueParameter {
    override val isVararg: Boolean
        get() = vararg

    override val content: ReflectJavaType
        get() = type

    /**
     * Yields null when no name was recorded. Otherwise a new NameIdentifier is built on every
     * read.
     */
    override val name: NameIdentifier?
        get() = reflectName?.let { NameIdentifier.of(it) }

    /**
     * Calls wrapAnnotations again on every read rather than caching the result.
     */
    override val annotationHolders: List<AnnotationHolder>
        get() = wrapAnnotations(reflectAnnotations)

    override fun findAnnotation(fqName: FqName): AnnotationHolder? {
        return findAnnotation(
            reflectAnnotations,
            fqName
        )
    }

    override fun getEmpty() = false

    override fun toString(): String {
        // For example, a vararg parameter named args gives "<class name>: vararg args: <type>". A
        // missing name prints as "null".
        return ReflectJavaValueParameter::class.java.name + ": " + (if (isVararg) "vararg " else "") + name + ": " + content
    }
}
