/*
 * Empty final class that exposes the Kotlin standard library's array functions under this name.
 */
package unnamed;

import kotlin.collections.ArraysKt___ArraysKt;

public final class ArrayUtilsKt extends ArraysKt___ArraysKt {
}
