/*
 * Read-only description of a Java class: its kind flags, the enclosing class and its id, nested
 * and inner classes, methods, fields, constructors, and how the light class was produced. Every
 * member is a property, and the interface combines three parent contracts.
 */
package unnamed

import kotlin.reflect.jvm.internal.impl.load.java.structure.LightClassOriginKind

interface JavaClassDescriptor : CompositeSource, ClassDescriptor2, ItemsHolder {
    val isInterface: Boolean
    val isAnnotationType: Boolean
    val isEnum: Boolean

    /**
     * Null when the class is not nested.
     */
    val outerClass: JavaClassDescriptor?
    val innerClasses: Collection<InnerClass>
    val outerClassId: FqName?

    val nestedClasses: Collection<NestedClass>
    val methods: Collection<ConfigurableState>
    val fieldsList: Collection<NameIdentifier>
    val constructors: Collection<EventDetails>

    val originKind: LightClassOriginKind?
}
