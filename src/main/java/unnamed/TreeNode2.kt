/*
 * Tree node contract with parent, depth, root and leaf flags, typed children, and copying under a
 * new parent and name.
 */
package unnamed

interface TreeNode2 : TreeNodeBase, Sized {

    fun copy(parentNode: TreeNode, name: NodeName, depth: Int): TreeNode2

    val original: TreeNode2

    val parentNode: TreeNode

    val isLeaf: Boolean
        get() = false

    override val children: Collection<TreeNode2>

    val isRoot: Boolean

    val depth: Int

    val type: NodeType?

    val hasChildren: Boolean
}
