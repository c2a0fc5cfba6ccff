package unnamed

/**
 * An iterable that is always empty; dropping or taking elements gives the same instance.
 */
object EmptyIntProgression : IntIterable<Nothing>, DropTakeIterable<Nothing> {
    override fun iterator(): Iterator<Nothing> = NoElementIterator
    /**
     * Any n, including zero or negative, gives back the same empty instance.
     */
    override fun drop(n: Int) = EmptyIntProgression
    override fun take(n: Int) = EmptyIntProgression
}
