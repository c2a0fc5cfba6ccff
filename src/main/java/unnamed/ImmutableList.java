package unnamed;

import java.util.List;
import java.util.RandomAccess;

/**
 * A random-access List contract that can report its mutability, be made immutable, or be copied
 * with a given capacity.
 */
public interface ImmutableList<E> extends List<E>, RandomAccess {

    boolean isMutable();

    ImmutableList<E> copyWithCapacity(int capacity);

    void makeImmutable();

}
