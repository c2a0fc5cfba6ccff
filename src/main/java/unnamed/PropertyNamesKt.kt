/*
 * Maps Java-style accessor method names to related property or accessor names. renameWithPrefix
 * does all the matching: it checks a prefix and the character after it, then keeps the name, swaps
 * the prefix, or strips it and decapitalizes the rest.
 */
package unnamed

import kotlin.reflect.jvm.internal.impl.load.java.BuiltinSpecialProperties

/**
 * A getter-style name yields at most one name, a setter-style name up to two, and any other name
 * is handed to BuiltinSpecialProperties.
 */
fun specialAccessorNames(name: NameIdentifier): List<NameIdentifier> {
    val nameString = name.asString()
    return when {
        AccessorNameConventions.isGetterName(nameString) ->
            listOfNotNull(getterName(name))
        AccessorNameConventions.isSetterName(nameString) ->
            accessorNames(name)
        else ->
            BuiltinSpecialProperties.e.a(name)
    }

}

fun setterName(methodName: NameIdentifier, withIsPrefix: Boolean): NameIdentifier? {
    // For "setFoo", false strips the prefix and decapitalizes "Foo", while true gives "isFoo".
    return renameWithPrefix(methodName, "set", true, if (withIsPrefix) "is" else null)
}

fun getterName(methodName: NameIdentifier): NameIdentifier? {
    val byGetPrefix = renameWithPrefix(methodName, "get", true)
    // If "get" does not match, a name passing the "is" check is returned unchanged, for example
    // "isOpen".
    return byGetPrefix ?: renameWithPrefix(methodName, "is", false)
}

fun accessorNames(methodName: NameIdentifier): List<NameIdentifier> {
    return listOfNotNull(setterName(methodName, false), setterName(methodName, true))
}

/**
 * Derives a name from [methodName] when it starts with [prefix] followed by a non-lowercase character;
 * returns null otherwise.
 */
fun renameWithPrefix(
    methodName: NameIdentifier,
    prefix: String,
    stripPrefix: Boolean,
    newPrefix: String? = null
): NameIdentifier? {
    if (methodName.isSpecial) {
        return null
    } else {
        val identifier = methodName.identifier
        if (!identifier.startsWith(prefix)) {
            return null
        } else if (identifier.length == prefix.length) {
            return null
        } else {
            val charAt = identifier[prefix.length]
            // Rejects names like "getter" where the prefix runs into a lowercase ASCII letter;
            // uppercase letters and digits pass.
            if ('a' <= charAt && 'z' >= charAt) {
                return null
            } else if (newPrefix != null) {
                assert(stripPrefix) { "Assertion failed" }
                return NameIdentifier.identifier(StringBuilder(newPrefix).append(identifier.removePrefix(prefix)).toString())
            } else if (!stripPrefix) {
                return methodName
            } else {
                val propertyName = decapitalizeSmart(identifier.removePrefix(prefix), true)
                // Returns null when the stripped, decapitalized remainder is not a valid
                // identifier.
                if (!NameIdentifier.isValidIdentifier(propertyName)) {
                    return null
                }
                return NameIdentifier.identifier(propertyName)
            }
        }
    }
}
