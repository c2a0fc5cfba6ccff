/*
 * Presents array values as tree children, each wrapped as an unnamed ArgumentValue.
 */
package unnamed

class ArrayValues(name: NameIdentifier?, private val values: Array<Any?>) :
    ArgumentValue(name),
    TreeNode {
    override fun getChildren(): List<ArgumentValue> {
        val result = ArrayList<ArgumentValue>(values.size)
        for (value in values) {
            // Any null element throws here, so values must hold no nulls.
            result.add(
                ArgumentValue
                    .create(value!!, null)
            )
        }
        return result
    }
}
