/*
 * Answers the inline-type query for a type by delegating to one static check.
 */
package unnamed

object InlineTypeChecks {
    @JvmStatic
    fun isInlineType(type: dk6): Boolean {
        return j26.a(type)
    }
}
