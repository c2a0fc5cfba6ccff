/*
 * Declares an empty abstract base class that implements r96 and adds no members of its own.
 */
package unnamed

import kotlin.reflect.jvm.internal.impl.load.java.structure.JavaElement as r96

abstract class AbstractCachedItem : r96
