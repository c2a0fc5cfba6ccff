/*
 * Builds a copy of type in which each non-invariant argument is replaced by a new tl6 made from
 * status. Each replacement then gets upper bounds taken from its parameter's bounds, substituted
 * through the new arguments. Returns null when nothing needs replacing.
 */
package unnamed

import kotlin.reflect.jvm.internal.impl.types.KotlinTypeFactory
import kotlin.reflect.jvm.internal.impl.types.Variance
import kotlin.reflect.jvm.internal.impl.types.model.CaptureStatus
import kotlin.reflect.jvm.internal.impl.types.typeUtil.TypeUtilsKt

fun captureArguments(type: jk6, status: CaptureStatus): jk6? {
    // Arguments and G0().b() are paired by index below, so a count mismatch returns null.
    if (type.F0().size != type.G0().b().size) return null
    if (type.F0().all { it.b() == Variance.INVARIANT }) return null

    val newArguments = type.F0().map { argument ->
        if (argument.b() == Variance.INVARIANT) {
            argument
        } else {
            // Only an IN_VARIANCE argument whose c() is false passes on its type as the lower
            // type.
            val lowerType = if (argument.c() || argument.b() != Variance.IN_VARIANCE)
                null
            else
                argument.a().I0()
            TypeUtilsKt.a(tl6(status, lowerType, argument))
        }
    }
    val substitutor = wk6.c.a(type.G0(), newArguments).c()

    for (index in type.F0().indices) {
        val originalProjection = type.F0()[index]
        val substitutedProjection = newArguments[index]
        if (originalProjection.b() == Variance.INVARIANT) continue

        val upperBounds = type.G0().b()[index].upperBounds.mapTo(mutableListOf()) { bound ->
            vl6.b.a().a(substitutor.a(bound, Variance.INVARIANT).I0())
        }

        // For an OUT_VARIANCE argument, its own type joins the parameter's bounds.
        if (!originalProjection.c() && originalProjection.b() == Variance.OUT_VARIANCE) {
            upperBounds.add(vl6.b.a().a(originalProjection.a().I0()))
        }

        ((substitutedProjection.a()) as tl6).G0().a(upperBounds)
    }

    return KotlinTypeFactory.a(type.k(), type.G0(), newArguments, type.H0())
}
