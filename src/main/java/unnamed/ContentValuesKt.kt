package unnamed

import android.content.ContentValues

/**
 * Kotlin syntax function for creating a [ContentValues] collection.
 *
 * ```kotlin
 * // Java
 * ContentValues values = new ContentValues();
 * values.put("amount", 4.99);
 * values.put("name", "soap");
 * values.put("owned", true)
 *
 * // Kotlin
 * val values = contentValuesOf(
 *   "amount" to 4.99,
 *   "name" to "soap",
 *   "owned" to true
 * )
 * ```
 *
 * @param pairs initial elements of this instance.
 * @throws IllegalArgumentException if the value type of one of the elements is not
 * supported.
 */
fun contentValuesOf(vararg pairs: Pair<String, Any?>): ContentValues =
    ContentValues(pairs.size).apply {
        // Pairs are put in argument order, so a repeated key keeps its last value.
        pairs.forEach { (k, v) ->
            when (v) {
                // A null value is stored as an explicit null entry, not skipped. Char, collections
                // and other number types throw. Byte and Short keep their own types.
                null -> putNull(k)
                is String -> put(k, v)
                is Int -> put(k, v)
                is Long -> put(k, v)
                is Boolean -> put(k, v)
                is Float -> put(k, v)
                is Double -> put(k, v)
                is ByteArray -> put(k, v)
                is Byte -> put(k, v)
                is Short -> put(k, v)
                else -> throw IllegalArgumentException("Illegal value type ${v.javaClass.canonicalName} for key \"$k\"")
            }
        }
    }
