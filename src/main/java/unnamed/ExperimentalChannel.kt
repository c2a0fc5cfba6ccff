/*
 * Scope-owning channel that exposes another BaseChannel of the same element type.
 */
package unnamed

@UnstableApi2
public interface ExperimentalChannel<E> : CoroutineScopeOwner, BaseChannel<E> {
  public val asReceiveChannel: BaseChannel<E>
}
