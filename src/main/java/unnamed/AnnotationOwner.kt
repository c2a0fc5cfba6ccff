package unnamed

import java.lang.reflect.AnnotatedElement

/**
 * Annotations come only from the declaration itself, never from superclasses.
 */
public interface AnnotationOwner : ClassifierScope {
  /**
   * Returns all annotations present on this declaration.
   *
   * This list doesn't include annotations inherited from superclasses.
   */
  public override fun getAnnotations(): List<AnnotationHolder> {
    // Without an annotated element the result is an empty list rather than null.
    val annotations = annotatedElement?.declaredAnnotations ?: return emptyList()
    return wrapAnnotations(annotations)
  }

  /**
   * Returns the annotation with the specified `fqName` present on this
   * declaration, or `null` if not found.
   *
   * This method searches only for annotations present on this declaration,
   * and won't return annotations inherited from superclasses.
   */
  public override fun findAnnotation(fqName: FqName): AnnotationHolder? {
    // Null here means either no annotated element or no matching annotation.
    val annotations = annotatedElement?.declaredAnnotations ?: return null
    return findAnnotation(annotations, fqName)
  }

  /**
   * Always `false` here.
   */
  public override val isDeprecated: Boolean
    get() = false

  /**
   * The underlying [AnnotatedElement] from which annotations can be retrieved,
   * or `null` if no annotations can exist for this reflection element.
   */
  public val annotatedElement: AnnotatedElement?
}
