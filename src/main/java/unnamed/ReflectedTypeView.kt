/*
 * A Java type reference that also exposes another type reference as outerType.
 */
package unnamed

interface ReflectedTypeView : JavaTypeRef {
    val outerType: JavaTypeRef
}
