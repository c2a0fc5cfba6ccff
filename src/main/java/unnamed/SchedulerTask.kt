/*
 * Base Runnable that carries a submission time and a task context, and reads its mode from that
 * context.
 */
package unnamed

import kotlinx.coroutines.scheduling.TaskMode

abstract class SchedulerTask(
  @JvmField var submissionTime: Long,
  @JvmField var taskContext: ly6
) : Runnable {
  /**
   * The no-argument form starts at time 0 with jy6.u as context.
   */
  constructor() : this(0, jy6.u)

  val taskMode: TaskMode
      get() = taskContext.f()
}
