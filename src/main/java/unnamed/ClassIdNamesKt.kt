/*
 * Builds a JVM-style class name from a ClassId, joining nested names with '$'; for example,
 * package a.b with class Outer.Inner gives a.b.Outer$Inner.
 */
package unnamed

import kotlin.reflect.jvm.internal.impl.name.ClassId

internal fun ClassId.classNameOf(): String {
    return fqNameOf()
}

private fun ClassId.fqNameOf(): String {
    val relativizedName = relativeClassName.asString().replace('.', '$')
    return if (packageFqName.isRoot) relativizedName
    else "${packageFqName}.${relativizedName}"
}
