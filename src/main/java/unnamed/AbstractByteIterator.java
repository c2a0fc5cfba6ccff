/*
 * Boxes each nextByte() result through next(), and remove() always throws
 * UnsupportedOperationException.
 */
package unnamed;

public abstract class AbstractByteIterator implements sg1 {
  @Override
  public Object next() {
    return nextByte();
  }
  
  @Override
  public final void remove() {
    throw new UnsupportedOperationException();
  }
}
