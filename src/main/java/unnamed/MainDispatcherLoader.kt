/*
 * Supplies a MainHandlerDispatcher as the main dispatcher and ignores allFactories.
 */
package unnamed

import kotlinx.coroutines.internal.MainDispatcherFactory

@ExperimentalMarker
public object MainDispatcherLoader : MainDispatcherFactory {

  override fun createDispatcher(allFactories: List<MainDispatcherFactory>): MainCoroutineDispatcher =
    MainHandlerDispatcher(null)

  /**
   * Factories with a higher priority are chosen over this one.
   */
  override val loadPriority: Int
    get() = -1
}
