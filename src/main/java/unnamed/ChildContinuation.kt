/*
 * On invoke, ignores the cause and passes child.a(N)'s result into child.a.
 */
package unnamed

class ChildContinuation(
    parent: rt6,
    @JvmField val child: ir6<*>
) : st6<rt6>(parent) {
    override fun invoke(cause: Throwable?) {
        child.a(child.a(N))
    }

    override fun toString(): String = "ChildContinuation[$child]"
}
