/*
 * Java structure element that also exposes a name.
 */
package unnamed

import kotlin.reflect.jvm.internal.impl.load.java.structure.JavaElement as r96
import kotlin.reflect.jvm.internal.impl.name.Name as zd6

interface NamedEntity : r96 {
    val name: zd6
}
