/*
 * Declares a marker that requires callers to opt in explicitly before using the APIs it annotates.
 */
package unnamed

@SinceKotlin("1.3")
@RequiresOptIn
@MustBeDocumented
annotation class ExperimentalMarker2
