/*
 * Builds lookup tables from the UnsignedType enum once, in the init block, and answers membership
 * questions against them. isUnsignedType rejects any type for which dl6.k is true. Otherwise it
 * passes the type's declaration to isUnsignedTypeDeclaration.
 */
package unnamed

import kotlin.reflect.jvm.internal.impl.builtins.UnsignedType

internal object UnsignedTypes {
    val unsignedTypeNames: Set<zd6>

    /**
     * Holds one entry per enum constant, mapping each array class id to its element class id.
     */
    val arrayToUnsignedClassIds: HashMap<ud6, ud6> = hashMapOf()

    private val unsignedToArrayClassIds: HashMap<ud6, ud6> = hashMapOf()

    private val arrayPackageNames: Set<zd6>

    // Checks against the short names of the unsigned array classes.
    fun isUnsignedTypeName(name: zd6) = name in arrayPackageNames

    /**
     * Returns null for any id not produced by the enum.
     */
    fun getUnsignedClassId(arrayClassId: ud6): ud6? = arrayToUnsignedClassIds[arrayClassId]

    fun isUnsignedType(type: dk6): Boolean {
        if (dl6.k(type)) return false

        val declarationDescriptor = type.G0().a()
        // A type without a declaration is never treated as unsigned.
        return declarationDescriptor != null && isUnsignedTypeDeclaration(declarationDescriptor)
    }

    fun isUnsignedTypeDeclaration(descriptor: l26): Boolean {
        val containingDeclaration = descriptor.c()
        // Three conditions must all hold: the container is an x26, its f() equals l16.g, and the
        // name is one of the enum type names.
        return containingDeclaration is x26 &&
                containingDeclaration.f() == l16.g &&
                descriptor.name in unsignedTypeNames
    }

    init {
        unsignedTypeNames = UnsignedType.values().map { it.typeName }.toSet()

        arrayPackageNames = UnsignedType.values()
                .mapTo(LinkedHashSet()) { it.arrayClassId.f() }

        for (type in UnsignedType.values()) {
            arrayToUnsignedClassIds[type.arrayClassId] = type.classId
            unsignedToArrayClassIds[type.classId] = type.arrayClassId
        }
    }
}
