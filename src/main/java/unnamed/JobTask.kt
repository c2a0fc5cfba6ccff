/*
 * Abstract JobNode base bound to a job of type J, adding nothing else.
 */
package unnamed

internal abstract class JobTask<J: Job>(job: J) : JobNode<J>(job)
