package unnamed

/**
 * Represents a pair of projections ([inProjection], [outProjection]) of a type parameter ([typeParameter])
 */
class TypeProjectionPair(val typeParameter: n36, val inProjection: dk6, val outProjection: dk6) {

    /**
     * Equality is decided by pl6.a_3.b, not by dk6 equals.
     */
    fun areProjectionsEqual() = pl6.a_3.b(this.inProjection, this.outProjection)
}
