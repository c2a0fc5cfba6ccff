/*
 * Merges several y26 providers behind the same interface by asking each in turn and combining
 * their answers. Both overloads return an empty result when the list is empty.
 */
package unnamed

import kotlin.reflect.jvm.internal.impl.name.FqName as vd6
import kotlin.reflect.jvm.internal.impl.name.Name as zd6

class CompositePackageFragmentProvider(private val providers: List<y26>) : y26 {
    /**
     * Results keep provider order and any duplicates; toList hands back a read-only copy.
     */
    override fun a(fqName: vd6): List<x26> {
        val result = arrayListOf<x26>()

        for (provider in providers) {
            result += provider.a(fqName)
        }

        return result.toList()
    }

    /**
     * The HashSet drops names returned by more than one provider and does not keep their order.
     */
    override fun a(fqName: vd6, nameFilter: (zd6) -> Boolean): Collection<vd6> {
        val result = HashSet<vd6>()

        for (provider in providers) {
            result.addAll(provider.a(fqName, nameFilter))
        }

        return result
    }
}
