/*
 * Opt-in marker kept in binaries; using an API marked with it produces a warning.
 */
package unnamed

@MustBeDocumented
@Retention(AnnotationRetention.BINARY)
@Experimental(level = Experimental.Level.WARNING)
public annotation class UnstableApi2
