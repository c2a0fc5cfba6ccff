/*
 * Wraps any non-null value in an AbstractDefaults subclass.
 */
package unnamed

class ValueHolder(val value: Any) :  AbstractDefaults() {

}
