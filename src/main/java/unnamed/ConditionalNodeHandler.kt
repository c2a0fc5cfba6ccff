/*
 * Wraps a bx6 node and an owner, and b returns null when owner.u() is true, otherwise ax6.i().
 */
package unnamed

class ConditionalNodeHandler(
  private val node: bx6,
  affectedNode: bx6,
  private val owner: kv6
) : bx6.c(affectedNode) {

  override fun b(affected: bx6): Any? = if (owner.u()) null else ax6.i()
}
