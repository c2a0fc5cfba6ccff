package unnamed

/**
 * Reports only the given FqName as present, while listing no annotations.
 */
class SingleFqNameFilter(val fqNameToMatch: FqName) : Annotations {
  override fun iterator(): Iterator<AnnotationDescriptor> {
    return emptyList<AnnotationDescriptor>().iterator()
  }

  override fun findAnnotation(fqName: FqName): PresenceOnlyDescriptor? {
    if (fqName == fqNameToMatch) {
      return PresenceOnlyDescriptor
    }
    return null
  }

  /**
   * Returns false although iteration yields nothing; presence is answered only by findAnnotation.
   */
  override fun isEmpty(): Boolean {
      return false
  }
}
