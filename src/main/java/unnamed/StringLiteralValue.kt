/*
 * Holds a string value and passes null to the base class.
 */
package unnamed

class StringLiteralValue(val value: String) : AbstractBase(null)
