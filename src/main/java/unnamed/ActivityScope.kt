/*
 * A javax.inject scope. A component annotated with it keeps one instance per scoped binding.
 */
package unnamed

import javax.inject.Scope

@Scope
@Retention(AnnotationRetention.RUNTIME)
annotation class ActivityScope
