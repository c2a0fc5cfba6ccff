/*
 * Tracks resources currently in use, by key, through weak references registered with one shared
 * ReferenceQueue, and reacts when the garbage collector clears them. activate and deactivate edit
 * the map under this object's lock. A single background loop, started in the constructor, blocks
 * on the queue and passes each cleared reference to cleanupReference. That method removes the key
 * and may hand a retained inner resource to resourceListener. activeResource runs the same cleanup
 * inline when it finds a cleared reference, and wherever both locks are taken, the listener's
 * monitor comes before this object's.
 */
package unnamed;

import java.lang.ref.ReferenceQueue;
import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class ActiveResources {
  public final boolean isActiveResourceRetentionAllowed;
  /**
   * Guarded by this object's monitor: every read and write of the map happens inside a
   * synchronized block or method.
   */
  @VisibleForTesting
  public final Map<Key2, ResourceWeakReference> activeEngineResources;
  public final ReferenceQueue<EngineResource<?>> resourceReferenceQueue;
  public EngineResource.a resourceListener;
  public volatile boolean isShutdown;
  @Nullable public volatile DequeuedResourceCallback cleanupListener;
  public final Executor monitorClearedResourcesExecutor;

  public ActiveResources(boolean isActiveResourceRetentionAllowed) {
    this(
        isActiveResourceRetentionAllowed,
        Executors.newSingleThreadExecutor(new ActiveResourcesThreadFactory()));
  }

  /**
   * Locks the listener before this, the same order cleanupReference uses, so these two paths
   * cannot deadlock each other.
   */
  public void setResourceListener(EngineResource.a listener) {
    synchronized (listener) {
      synchronized (this) {
        this.resourceListener = listener;
      }
    }
  }

  /**
   * Reads the map under the lock but dereferences outside it. A missing key returns null. A
   * referent that was already collected also returns null, after cleanupReference has removed the
   * entry and possibly notified the listener without waiting for the queue.
   */
  @Nullable
  public EngineResource<?> activeResource(Key2 key) {
    ResourceWeakReference activeRef;
    synchronized (this) {
      activeRef = activeEngineResources.get(key);
    }
    if (activeRef == null) {
      return null;
    }

    EngineResource<?> active = activeRef.get();
    if (active == null) {
      cleanupReference(activeRef);
    }
    return active;
  }

  @VisibleForTesting
  public ActiveResources(boolean isActiveResourceRetentionAllowed, Executor monitorClearedResourcesExecutor) {
    this.activeEngineResources = new HashMap<Key2, ResourceWeakReference>();
    this.resourceReferenceQueue = new ReferenceQueue<EngineResource<?>>();
    this.isActiveResourceRetentionAllowed = isActiveResourceRetentionAllowed;
    this.monitorClearedResourcesExecutor = monitorClearedResourcesExecutor;

    // Every field is assigned before the loop is submitted, because cleanupLoop reads
    // resourceReferenceQueue and isShutdown on the executor's thread.
    monitorClearedResourcesExecutor.execute(
        new Runnable() {
          @Override
          public void run() {
            cleanupLoop();
          }
        });
  }

  @VisibleForTesting
  public void shutdown() {
    // Only an ExecutorService is shut down; with a plain Executor, only the flag stops the loop,
    // on its next pass.
    isShutdown = true;
    if (monitorClearedResourcesExecutor instanceof ExecutorService) {
      Executors2.shutdown((ExecutorService) monitorClearedResourcesExecutor);
    }
  }

  public synchronized void activate(Key2 key, EngineResource<?> resource) {
    ResourceWeakReference toPut =
        new ResourceWeakReference(
            key, resource, resourceReferenceQueue, isActiveResourceRetentionAllowed);

    // A replaced reference is reset so that its retained resource is dropped, and a later
    // cleanupReference for it returns without notifying the listener.
    ResourceWeakReference removed = activeEngineResources.put(key, toPut);
    if (removed != null) {
      removed.reset();
    }
  }

  public synchronized void deactivate(Key2 key) {
    ResourceWeakReference removed = activeEngineResources.remove(key);
    if (removed != null) {
      removed.reset();
    }
  }

  /**
   * Always removes the map entry for ref.key first. The listener is called only when the referent
   * reported f() true and its resource was retained and not reset; for example, with retention
   * disallowed, resource is null and the method returns right after removal.
   */
  public void cleanupReference(@NonNull ResourceWeakReference ref) {
    synchronized (resourceListener) {
      synchronized (this) {
        activeEngineResources.remove(ref.key);

        if (!ref.isCacheable || ref.resource == null) {
          return;
        }

        EngineResource<?> newResource = new EngineResource<>(ref.resource, true, false);
        newResource.a(ref.key, resourceListener);
        resourceListener.a(ref.key, newResource);
      }
    }
  }

  public void cleanupLoop() {
    while (!isShutdown) {
      try {
        ResourceWeakReference ref = (ResourceWeakReference) resourceReferenceQueue.remove();
        cleanupReference(ref);

        // Copied to a local so the null check and the call see the same listener, even if
        // setDeactivationListener runs at the same time.
        DequeuedResourceCallback current = cleanupListener;
        if (current != null) {
          current.onResourceReleased();
        }
      } catch (InterruptedException e) {
        Thread.currentThread().interrupt();
      }
    }
  }

  @VisibleForTesting
  public void setDeactivationListener(DequeuedResourceCallback listener) {
    cleanupListener = listener;
  }

  @VisibleForTesting
  public static final class ResourceWeakReference extends WeakReference<EngineResource<?>> {
    public final Key2 key;

    @Nullable
    public Resource<?> resource;

    public final boolean isCacheable;

    public ResourceWeakReference(
        @NonNull Key2 key,
        @NonNull EngineResource<?> referent,
        @NonNull ReferenceQueue<? super EngineResource<?>> queue,
        boolean isActiveResourceRetentionAllowed) {
      super(referent, queue);
      this.key = Objects.checkNotNull(key);
      // The strong reference is kept only when f() is true and retention is allowed; otherwise it
      // is null, and cleanupReference will not notify for this reference.
      this.resource =
          referent.f() && isActiveResourceRetentionAllowed
              ? Objects.checkNotNull(referent.c())
              : null;
      isCacheable = referent.f();
    }

    public void reset() {
      resource = null;
      clear();
    }
  }

  @VisibleForTesting
  public interface DequeuedResourceCallback {
    void onResourceReleased();
  }
}
