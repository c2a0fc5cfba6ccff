/*
 * Reports the receiver as a Java field exactly when its e() returns null.
 */
package unnamed

fun d36.isJavaField(): Boolean = this.e() == null
