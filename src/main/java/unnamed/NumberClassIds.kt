/*
 * Fills a fixed set of class ids once, at object initialization, and answers whether a class
 * descriptor's id is in that set after another predicate passes.
 */
package unnamed

import java.util.Collections
import kotlin.reflect.jvm.internal.impl.builtins.PrimitiveType
import kotlin.reflect.jvm.internal.impl.resolve.descriptorUtil.DescriptorUtilsKt

// Class ids of the built-in number types and three further built-in classes.
object NumberClassIds {

    private val classIdSet = mutableSetOf<ClassId>()
    /**
     * Read-only view over the backing set, so callers cannot add ids.
     */
    val classIds: Set<ClassId> get() = Collections.unmodifiableSet(classIdSet)

    init {
        val fqNames = (PrimitiveType.NUMBER_TYPES.map { BuiltInsBase.d(it) } +
                BuiltInsBase.m.g.h()
                + BuiltInsBase.m.i.h()
                + BuiltInsBase.m.r.h())
        fqNames.forEach { fqName -> classIdSet.add(ClassId.a(fqName)) }
    }

    fun isNumberClass(classDescriptor: ClassDescriptor) : Boolean {
        // A null id from the lookup never matches, giving false.
        return DescriptorPredicates.m(classDescriptor) && classIdSet.contains(DescriptorUtilsKt.a(classDescriptor)?.c())
    }
}
