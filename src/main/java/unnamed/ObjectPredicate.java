package unnamed;

/** Object predicate */
public interface ObjectPredicate {

  /** Tests whether the given {@code object} satisfies a condition */
  boolean test(@MaybeNull Object object);
}
