package unnamed;

/** Written for MethodTimeout, which it annotates; no library type fits. */
public @interface MetaAnnotation {
}
