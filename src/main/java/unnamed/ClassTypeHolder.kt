/*
 * Wraps a class descriptor as a type constructor marker whose identity is the descriptor alone.
 * Equals and hashCode ignore root, so holders with different originals but the same descriptor
 * compare equal.
 */
package unnamed

import kotlin.reflect.jvm.internal.impl.descriptors.ClassDescriptor
import kotlin.reflect.jvm.internal.impl.types.model.TypeConstructorMarker
import kotlin.reflect.jvm.internal.impl.types.SimpleType as ResolvedType

open class ClassTypeHolder(private val classDescriptor: ClassDescriptor, original: ClassTypeHolder?) : TypeConstructorMarker, ClassifierTypeMarker {

    // Falls back to this instance when no original holder is given
    val root: ClassTypeHolder = original ?: this

    val descriptorAlias: ClassDescriptor = classDescriptor

    final override fun getClassDescriptor(): ClassDescriptor = classDescriptor

    override fun equals(other: Any?): Boolean {
        // Any object that is not a ClassTypeHolder yields null here and so compares unequal.
        return this.classDescriptor == (other as? ClassTypeHolder)?.classDescriptor
    }

    override fun hashCode(): Int {
        return classDescriptor.hashCode()
    }

    override fun toString(): String {
        return StringBuilder("Class{").append(getDefaultType()).append('}').toString()
    }

    override fun getDefaultType(): ResolvedType {
        return classDescriptor.defaultType
    }
}
