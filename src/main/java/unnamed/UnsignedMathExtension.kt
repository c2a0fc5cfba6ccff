package unnamed

/**
 * Subclasses UnsignedMath without adding or overriding any members.
 */
class UnsignedMathExtension : UnsignedMath()
