package unnamed

/**
 * Each iterator() call runs iteratorFactory again and wraps the new iterator in vo5.
 */
class IteratorSequence<out T>(private val iteratorFactory: () -> Iterator<T>) : Iterable<to5<T>> {
    override fun iterator(): Iterator<to5<T>> = vo5(iteratorFactory())
}
