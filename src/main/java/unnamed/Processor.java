package unnamed;

/** Written for Binding and ClassResolver, which name it; no library type fits. */
public interface Processor {
}
