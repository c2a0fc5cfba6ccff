package unnamed

/**
 * Subclasses pass the wrapped value straight through to ConstantValue.
 */
abstract class ValueWrapper<T>(value: T) : ConstantValue<T>(value)
