package unnamed

/** Written for ReadOnlyCollection, whose toString it gives; no library type fits. */
object CollectionFormatter {
    /** The elements, comma-separated in brackets, as Kotlin's collections print them. */
    fun format(collection: Collection<*>): String = collection.joinToString(", ", "[", "]")
}
