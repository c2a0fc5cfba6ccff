/*
 * Task context reporting NON_BLOCKING mode, whose release() does nothing.
 */
package unnamed

import kotlinx.coroutines.scheduling.TaskMode

internal object NonBlockingTaskContext : TaskModeContext {

    override val taskMode: TaskMode = TaskMode.NON_BLOCKING

    override fun release() {}
}
