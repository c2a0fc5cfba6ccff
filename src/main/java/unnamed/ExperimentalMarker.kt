/*
 * Marker annotation, itself flagged Experimental at ERROR level and kept in compiled binaries.
 */
package unnamed

@Experimental(level = Experimental.Level.ERROR)
@Retention(AnnotationRetention.BINARY)
annotation class ExperimentalMarker
