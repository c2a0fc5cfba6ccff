/*
 * Wraps a reflection Type: create picks the subclass by the type's kind, and equality, hashing and
 * text all derive from the wrapped type.
 */
package unnamed

import java.lang.reflect.GenericArrayType
import java.lang.reflect.Type
import java.lang.reflect.WildcardType

abstract class ReflectJavaType : JavaType {

    companion object {
        fun create(type: Type): ReflectJavaType {
            return when {
                type is Class<*> && type.isPrimitive ->
                    ReflectJavaPrimitiveType(type)
                // && binds before ||, so generic arrays and array Classes share this branch;
                // int[].class lands here because it is not primitive.
                type is GenericArrayType || type is Class<*> && type.isArray ->
                    ReflectJavaArrayType(type)
                type is WildcardType ->
                    ReflectJavaWildcardType(type)
                else ->
                    ReflectJavaClassifierType(type)
            }
        }
    }

    abstract val type: Type

    override fun equals(other: Any?): Boolean {
        return other is ReflectJavaType &&
            type == other.type
    }

    override fun hashCode(): Int {
        return type.hashCode()
    }

    override fun toString(): String {
        return "${javaClass.name}: $type"
    }
}
