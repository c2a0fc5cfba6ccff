package unnamed;

import java.util.Collections;
import java.util.List;
import java.util.Map;

/** Sorted map that also wraps the list values of repeated fields as unmodifiable when made immutable */
public final class ListFreezingSmallMap extends CompactSortedMap {

  public ListFreezingSmallMap(int size) {
    super(size, null);
  }

  @Override
  public final void makeImmutable() {
    // The wrapping runs only while the map is still mutable. Both array and overflow entries are
    // walked so that every repeated field's list becomes unmodifiable. Keys must be FieldInfo.
    if (!isImmutable()) {
      for (int i = 0; i < getNumArrayEntries(); ++i) {
        Map.Entry entry = getArrayEntryAt(i);
        if (((FieldInfo) entry.getKey()).isRepeated()) {
          //noinspection unchecked
          entry.setValue(Collections.unmodifiableList((List) entry.getValue()));
        }
      }
      for (Map.Entry entry: getOverflowEntries()) {
        if (((FieldInfo) entry.getKey()).isRepeated()) {
          //noinspection unchecked
          entry.setValue(Collections.unmodifiableList((List) entry.getValue()));
        }
      }
    }
    super.makeImmutable();
  }
}
