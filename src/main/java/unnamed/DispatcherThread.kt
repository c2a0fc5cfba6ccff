/*
 * Thread tied to a WorkerDispatcher, made daemon so it does not keep the JVM alive.
 */
package unnamed

internal class DispatcherThread(
  @JvmField val dispatcher: WorkerDispatcher,
  target: Runnable,
  name: String
) : Thread(target, name) {
  init {
    isDaemon = true
  }
}
