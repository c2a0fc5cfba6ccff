/*
 * Mutable holder with int, long and object slots, passed to MessageSchema.mergeFrom.
 */
package unnamed;

public final class ValueHolder2 {
  public int intValue;
  public long longValue;
  public Object objectValue;
}
