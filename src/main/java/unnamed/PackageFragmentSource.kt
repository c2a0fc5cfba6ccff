/*
 * Wraps a LazyJavaPackageFragment as an i36 source element. Its string form prints the fragment
 * followed by the keys of its P() map.
 */
package unnamed

import kotlin.reflect.jvm.internal.impl.load.java.lazy.descriptors.LazyJavaPackageFragment

/**
 * Source element for [LazyJavaPackageFragment].
 */
class PackageFragmentSource(val packageFragment: LazyJavaPackageFragment) : i36 {
    override fun a(): j36 = j36.a

    override fun toString(): String {
        return "$packageFragment: ${packageFragment.P().keys}";
    }
}
