/*
 * Extension shorthands that read a SchedulerTask's taskContext and close a TaskContext.
 */
package unnamed

fun SchedulerTask.getChannel(): TaskContext = taskContext

fun TaskContext.closeChannel() = close()
