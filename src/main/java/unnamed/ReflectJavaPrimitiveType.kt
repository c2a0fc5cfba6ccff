/*
 * Maps a reflected primitive Class to its Kotlin PrimitiveType through its JVM name. Void.TYPE
 * yields null, because it has no primitive type.
 */
package unnamed

import kotlin.reflect.jvm.internal.impl.builtins.PrimitiveType
import kotlin.reflect.jvm.internal.impl.resolve.jvm.JvmPrimitiveType

class ReflectJavaPrimitiveType(override val reflectType: Class<*>) : ReflectJavaType(), JavaPrimitiveType {
    override val primitiveType: PrimitiveType?
        get() {

            if (reflectType === Void.TYPE) return null

            return JvmPrimitiveType.get(reflectType.name).primitiveType
        }
}
