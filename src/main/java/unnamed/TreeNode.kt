/*
 * Marks a Named item that also holds a list of Named children.
 */
package unnamed

interface TreeNode : Named {
    val children: List<Named>
}
