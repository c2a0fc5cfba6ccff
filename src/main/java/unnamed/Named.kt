/*
 * Interface for anything exposing an optional reflection-internal name.
 */
package unnamed

import kotlin.reflect.jvm.internal.impl.name.Name as NameIdentifier

interface Named {
    val name: NameIdentifier?
}
