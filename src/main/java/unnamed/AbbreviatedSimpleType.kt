/*
 * Pairs a delegate type with an abbreviation type and forwards its own type behaviour to the
 * delegate. Each replace and refine method returns a new instance rather than changing this one,
 * and the with and refine overrides route into them. Annotation changes and replaceDelegate touch
 * only the delegate, while nullability changes are applied to both types.
 */
package unnamed

class AbbreviatedSimpleType(private val delegate: ResolvedType, private val abbreviation: ResolvedType) : DelegatingSimpleType() {

    override fun getDelegate(): ResolvedType {
        return delegate
    }

    fun getAbbreviation(): ResolvedType {
        return abbreviation
    }

    fun getUnderlyingType(): ResolvedType {
        return getDelegate()
    }

    override fun withNullability(nullable: Boolean): SimpleType {
        return replaceNullability(nullable)
    }

    override fun refine(kotlinTypeRefiner: KotlinTypeRefiner): SimpleType {
        return refineType(kotlinTypeRefiner)
    }

    override fun withAttributes(newAnnotations: Annotations): SimpleType {
        return replaceAnnotations(newAnnotations)
    }

    override fun replaceAnnotations(newAnnotations: Annotations): AbbreviatedSimpleType {
        return AbbreviatedSimpleType(getDelegate().replaceAnnotations(newAnnotations), abbreviation)
    }

    override fun replaceNullability(nullable: Boolean): AbbreviatedSimpleType {
        return AbbreviatedSimpleType(getDelegate().replaceNullability(nullable), abbreviation.replaceNullability(nullable))
    }

    override fun replaceDelegate(delegate: ResolvedType): AbbreviatedSimpleType {
        return AbbreviatedSimpleType(delegate, abbreviation)
    }

    override fun refineType(kotlinTypeRefiner: KotlinTypeRefiner): AbbreviatedSimpleType {
        // Both types go through the refiner, and each result is cast, which throws if the refiner
        // returns something other than a ResolvedType.
        return AbbreviatedSimpleType(kotlinTypeRefiner.refine(getDelegate()) as ResolvedType,
                kotlinTypeRefiner.refine(abbreviation) as ResolvedType)
    }
}
