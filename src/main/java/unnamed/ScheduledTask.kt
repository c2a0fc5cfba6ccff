/*
 * A scheduler task that runs a wrapped Runnable and always calls afterTask on its task context
 * afterwards, even if the block throws.
 */
package unnamed

class ScheduledTask(
    @FieldMarkerAnnotation
    val block: Runnable,
    submissionTime: Long,
    taskContext: TaskContext
) : SchedulerTask(submissionTime, taskContext) {

    override fun run() {
        try {
            block.run()
        } finally {
            taskContext.afterTask()
        }
    }

    /**
     * Renders as Task[SimpleName@hexAddress, submissionTime, taskContext].
     */
    override fun toString(): String {
        return StringBuilder()
            .append("Task[").append(block.classSimpleName).append('@').append(block.hexAddress).append(", ")
            .append(submissionTime).append(", ")
            .append(taskContext).append(']')
            .toString()
    }
}
