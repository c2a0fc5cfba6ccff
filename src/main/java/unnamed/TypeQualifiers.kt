/*
 * Bundles optional nullability and mutability qualifiers with two flags, definitely-not-null and
 * not-null type parameter. DEFAULT has no qualifiers and both flags set to false.
 */
package unnamed

import kotlin.reflect.jvm.internal.impl.load.java.typeEnhancement.MutabilityQualifier
import kotlin.reflect.jvm.internal.impl.load.java.typeEnhancement.NullabilityQualifier

internal class TypeQualifiers(
    val nullabilityQualifier: NullabilityQualifier?,
    val mutabilityQualifier: MutabilityQualifier?,
    val definitelyNotNull: Boolean,
    val isNotNullTypeParameter: Boolean = false
) {
    companion object {
        val DEFAULT = TypeQualifiers(null, null, false)
    }
}
