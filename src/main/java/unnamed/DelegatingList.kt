package unnamed

open class DelegatingList<ITEM>(

    @JvmField val delegate: List<ITEM>

) : AbstractList<ITEM>() {

    /**
     * Size follows the delegate, so delegateIndex must keep every valid index inside it.
     */
    override val size: Int get() = delegate.count()

    // Maps this list's index onto the matching position in the delegate
    override fun get(index: Int): ITEM = delegate[delegateIndex(index)]
}
