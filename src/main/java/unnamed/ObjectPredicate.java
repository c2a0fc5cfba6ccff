package unnamed;

import androidx.annotation.Nullable;

/** Object predicate */
public interface ObjectPredicate {

  /** Tests whether the given {@code object} satisfies a condition */
  boolean test(@Nullable Object object);
}
