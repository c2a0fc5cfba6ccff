/*
 * Abstract strategy for reading, freezing and merging list fields, each located by a long position
 * within a message object. Two shared instances, one per list kind, are handed out by the static
 * getters.
 */
package unnamed;

import java.util.List;

public abstract class ListFieldSchema {
  /**
   * Both instances are created once at class load, and the getters always return these same
   * objects.
   */
  public static final ListFieldSchema ARRAY_LIST_SCHEMA = new ArrayListSchema();
  public static final ListFieldSchema UNMODIFIABLE_LIST_SCHEMA = new UnmodifiableListSchema();

  /** Gets the list schema for array lists. */
  public static ListFieldSchema getArrayListSchema() {
    return ARRAY_LIST_SCHEMA;
  }

  /** Gets the list schema for unmodifiable lists. */
  public static ListFieldSchema getUnmodifiableListSchema() {
    return UNMODIFIABLE_LIST_SCHEMA;
  }

  public abstract <L> List<L> getList(Object message, long position);

  public abstract void makeImmutableList(Object message, long position);

  public abstract <L> void mergeList(Object message, Object other, long position);
}
