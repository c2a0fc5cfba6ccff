package unnamed

/*
 * Renamed and obfuscated names that the library copies in this package use, joined to the
 * served library types they stand for.
 */

/** A one-argument function (Converter3). */
typealias yu5<P, R> = (P) -> R

/** Kotlin's KProperty (PropertyAccessor). */
typealias vw6<V> = kotlin.reflect.KProperty<V>

/** Kotlin's SinceKotlin (UnstableApi). */
typealias bm5 = SinceKotlin
