package unnamed

interface Named {
    /**
     * Nullable, so an implementer may have no name; callers must check.
     */
    val name: NameIdentifier?
}
