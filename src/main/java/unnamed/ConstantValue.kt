/*
 * A constant whose fixed value is exposed through ValueHolder, with its name passed to
 * ConstantBase.
 */
package unnamed

class ConstantValue(formName: NameIdentifier?, override val value: Any) : ConstantBase(formName), ValueHolder
