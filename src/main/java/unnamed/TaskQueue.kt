package unnamed

import kotlinx.coroutines.internal.LockFreeTaskQueue
import kotlinx.coroutines.internal.LockFreeTaskQueueCore
import kotlinx.coroutines.scheduling.TaskMode

internal open class TaskQueue : LockFreeTaskQueue<SchedulerTask>(singleConsumer = false) {

    /**
     * Removes and returns the head task if it has the given [mode], or returns null otherwise.
     */
    fun removeFirstWithModeOrNull(mode: TaskMode): SchedulerTask? {
        while (true) {
            val curHead = _cur.value
            // Only the head is examined, so a matching task behind a non-matching head stays
            // queued.
            when (val result = curHead.removeFirstOrNullIf { it.mode == mode }) {
                // A frozen core is being replaced, so move to its successor and retry.
                LockFreeTaskQueueCore.REMOVE_FROZEN -> _cur.compareAndSet(curHead, curHead.next())
                else -> return result as SchedulerTask?
            }
        }
    }
}
