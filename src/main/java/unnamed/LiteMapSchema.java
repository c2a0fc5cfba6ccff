/*
 * Implements MapSchema over zzdi maps, casting each Object argument to zzdi. Merging, freezing and
 * the mutability test call zzdi's own methods, and both map views return the very object passed
 * in.
 */
package unnamed;

import com.google.android.gms.internal.clearcut.zzdi;

import java.util.Iterator;
import java.util.Map;

public final class LiteMapSchema implements MapSchema {
  @Override
  public final int mapEntrySize(int i, Object obj, Object obj2) {
    zzdi map = (zzdi) obj;
    // An empty map gives 0 whatever value of i was passed in.
    if (map.isEmpty()) {
      i = 0;
    } else {
      Iterator it = map.entrySet().iterator();
      if (!it.hasNext()) {
        i = 0;
      } else {
        Map.Entry entry = (Map.Entry) it.next();
        entry.getKey();
        entry.getValue();
        throw new NoSuchMethodError();
      }
    }
    return i;
  }

  @Override
  public final Object mergeMaps(Object obj, Object obj2) {
    zzdi map = (zzdi) obj;
    zzdi other = (zzdi) obj2;
    // An empty other returns the first map untouched; otherwise the map may be swapped for the
    // result of e() before a(other), so callers must keep the returned object, not obj.
    if (other.isEmpty()) {
      obj = map;
    } else {
      if (!map.b()) {
        map = map.e();
      }
      map.a(other);
      obj = map;
    }
    return obj;
  }

  @Override
  public final MapEntryMetadata<?, ?> forMetadata(Object obj) {
    throw new NoSuchMethodError();
  }

  @Override
  public final Object makeImmutable(Object obj) {
    ((zzdi) obj).f();
    return obj;
  }

  @Override
  public final boolean isMutable(Object obj) {
    // The negation of b(), the same test mergeMaps uses to decide whether to call e() first.
    return !((zzdi) obj).b();
  }

  @Override
  public final Map<?, ?> asMap(Object obj) {
    return (zzdi) obj;
  }

  @Override
  public final Object newMapBuilder(Object obj) {
    // The argument is ignored; each call starts from zzdi.i().e().
    return zzdi.i().e();
  }

  @Override
  public final Map<?, ?> asReadOnlyMap(Object obj) {
    return (zzdi) obj;
  }
}
