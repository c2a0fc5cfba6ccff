/*
 * Java annotation whose source is a new AnnotationHolder, built around the wrapped annotation each
 * time it is read.
 */
package unnamed

import java.lang.annotation.Annotation

class JavaAnnotationDescriptor(name: NameIdentifier?, private val annotation: Annotation) :
    JavaAnnotationBase(name), JavaAnnotation {

    override val source: SourceElementDescriptor
        get() = AnnotationHolder(annotation)
}
