/*
 * Pairs a Kotlin type with optional default qualifiers as a value object. Equality and hashing use
 * both fields, while destructuring exposes only the type.
 */
package unnamed

class TypeAndDefaultQualifiers(val type: KotlinType, val defaultQualifiers: TypeQualifiers?) {
  operator fun component1(): KotlinType {
    return type
  }

  override fun equals(other: Any?): Boolean {
    if (this === other) {
      return true
    }
    if (other !is TypeAndDefaultQualifiers) {
      return false
    }
    val otherPair = other
    return type == otherPair.type && defaultQualifiers == otherPair.defaultQualifiers
  }

  override fun hashCode(): Int {
    var result = type.hashCode()
    // A null defaultQualifiers contributes 0, so equal pairs always hash alike.
    result = 31 * result + (defaultQualifiers?.hashCode() ?: 0)
    return result
  }

  override fun toString(): String {
    return "TypeAndDefaultQualifiers(type=" + type + ", defaultQualifiers=" + defaultQualifiers + ")"
  }
}
