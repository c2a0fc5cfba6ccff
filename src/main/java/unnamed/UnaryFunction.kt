package unnamed

/** Written for TypeCheckUtils, whose isInstance takes one; no library type fits. */
interface UnaryFunction<in P, out R>
