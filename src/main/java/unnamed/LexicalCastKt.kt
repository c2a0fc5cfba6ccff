/*
 * Parses a string into a constant value for a Kotlin type. Enum types are matched by entry name.
 * Other types are parsed as booleans, chars, integers, floating-point numbers or strings.
 * Unparseable input or an unsupported type yields null rather than throwing.
 */
package unnamed

import kotlin.reflect.jvm.internal.impl.descriptors.ClassKind
import kotlin.reflect.jvm.internal.impl.incremental.components.NoLookupLocation
import kotlin.reflect.jvm.internal.impl.types.typeUtil.TypeUtilsKt
import kotlin.text.StringsKt___StringsKt

internal fun KotlinType.lexicalCastFrom(value: String): ValueDefault? {
    val descriptor = this.constructor.declarationDescriptor
    // For enum types the value is looked up as a classifier in the enum's inner scope, and a name
    // that is not an entry returns null without trying the other parses.
    if (descriptor is ClassDescriptor && descriptor.kind == ClassKind.ENUM_CLASS) {
        val enumEntry = descriptor.unsubstitutedInnerClassesScope.getContributedClassifier(Name.identifier(value),
                NoLookupLocation.FROM_BACKEND)
        return if (enumEntry is ClassDescriptor && enumEntry.kind == ClassKind.ENUM_ENTRY)
            EnumEntryValue(enumEntry)
        else null
    }

    val type = TypeUtilsKt.e(this)

    // Number and radix from checkArrayFormat feed only the integer branches; Double and Float
    // parse the raw value.
    val numberWithRadix = checkArrayFormat(value)
    val number = numberWithRadix.number
    val radix = numberWithRadix.radix
    var lexicalValue: kotlin.Any?

    try {
        lexicalValue = when {
            // toBoolean never fails; it gives true only for "true" in any letter case, so "yes"
            // becomes false.
            BuiltInsBase.isBoolean(type) -> value.toBoolean()
            BuiltInsBase.isChar(type) -> StringsKt___StringsKt.D(value)
            // The OrNull parsers return null on malformed or out-of-range input, for example "300"
            // as a Byte.
            BuiltInsBase.isByte(type) -> number.toByteOrNull(radix)
            BuiltInsBase.isShort(type) -> number.toShortOrNull(radix)
            BuiltInsBase.isInt(type) -> number.toIntOrNull(radix)
            BuiltInsBase.isLong(type) -> number.toLongOrNull(radix)
            BuiltInsBase.isDouble(type) -> value.toDoubleOrNull()
            BuiltInsBase.isFloat(type) -> value.toFloatOrNull()
            // assume string value
            BuiltInsBase.isString(type) -> value
            else -> null
        }
    } catch (e: IllegalArgumentException) {
        // An IllegalArgumentException, which toByteOrNull and similar throw for a radix outside
        // 2..36, also ends in null.
        lexicalValue = null
    }

    return if (lexicalValue != null) {
        ValueHolder(lexicalValue)
    } else {
        null
    }
}
