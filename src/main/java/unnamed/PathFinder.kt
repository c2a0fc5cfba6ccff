package unnamed

interface PathFinder {
    fun findRoutes(newData: FqName): List<ClassLikeDescriptor>
    fun findNeighbors(fqName: FqName, vis: (NameIdentifier) -> Boolean): Collection<FqName>
}
