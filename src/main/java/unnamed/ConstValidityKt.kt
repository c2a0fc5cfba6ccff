/*
 * Accepts non-nullable primitive or unsigned types, or String, as const val types.
 */
package unnamed

fun KotlinType.canBeUsedForConstVal(): Boolean =
    (KotlinBuiltIns.isPrimitiveType(this) || UnsignedTypes.isUnsignedType(this)) && !TypeUtils.isNullableType(this) || KotlinBuiltIns.isString(this)
