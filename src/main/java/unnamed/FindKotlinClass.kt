/*
 * Each overload chains two calls, giving null if the first yields null.
 */
package unnamed

internal fun KotlinClassFinder.findKotlinClass(classId: ClassId): BinaryClass? {
    return this.a(classId)?.a()
}

internal fun KotlinClassFinder.findKotlinClass(javaClass: JavaClassDescriptor): BinaryClass? {
    return this.a(javaClass)?.a()
}
