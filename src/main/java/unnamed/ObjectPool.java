/*
 * Reuses instances: acquire takes a pooled one or calls create. release keeps at most 20, so a
 * release when 20 are already pooled drops the object.
 */
package unnamed;

import com.bumptech.glide.util.Util;
import java.util.Queue;

public abstract class ObjectPool<T extends Poolable> {

  public static final int MAX_POOL_SIZE = 20;

  public final Queue<T> pool = Util.createQueue(MAX_POOL_SIZE);

  public void release(T o) {
    if (pool.size() < MAX_POOL_SIZE) {
      pool.offer(o);
    }
  }

  public T acquire() {
    T result = pool.poll();
    if (result == null) {
      result = create();
    }
    return result;
  }

  public abstract T create();
}
