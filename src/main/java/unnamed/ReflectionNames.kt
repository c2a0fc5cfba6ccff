/*
 * Holds the kotlin.reflect package name and the simple names of its property and function
 * interfaces, gathered into reflectionNames.
 */
package unnamed

import kotlin.reflect.jvm.internal.impl.name.FqName as QualifiedName

val kotlinReflectPackage = QualifiedName("kotlin.reflect")

const val kPropertyName: String = "KProperty"

const val kMutablePropertyName: String = "KMutableProperty"

const val kFunctionName: String = "KFunction"

const val kSuspendFunctionName: String = "KSuspendFunction"

val reflectionNames: List<String> = listOf(
    kPropertyName,
    kMutablePropertyName,
    kFunctionName,
    kSuspendFunctionName
)
