/*
 * Main dispatcher with delay support that must expose an immediate variant.
 */
package unnamed

public abstract class DelayedDispatcher : MainCoroutineDispatcher(), Delay {

  @UnstableApi2
  abstract val immediate: DelayedDispatcher
}
