package unnamed

import kotlin.annotation.AnnotationRetention
import kotlin.annotation.Retention

/**
 * Marker annotation that is retained at runtime and thus available through reflection.
 */
@Retention(AnnotationRetention.RUNTIME)
@Marker
annotation class RuntimeMarker
