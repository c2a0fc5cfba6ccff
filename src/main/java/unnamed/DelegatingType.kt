/*
 * Wraps a ResolvedType as a SimpleType: annotation changes wrap this instance, and nullability
 * changes go through the delegate.
 */
package unnamed

abstract class DelegatingType(override val delegate: ResolvedType) : SimpleType() {
    override fun replaceAnnotations(newAnnotations: Annotations): DelegatingType {
        // This is an identity check, so an equal but distinct Annotations instance still wraps.
        return if (newAnnotations !== annotations) AnnotatedDelegatingType(this, newAnnotations) else this
    }

    override fun makeNullableAsSpecified(nullable: Boolean): ResolvedType {
        if (nullable == this.isMarkedNullable) return this
        return delegate.makeNullableAsSpecified(nullable).replaceAnnotations(annotations)
    }
}
