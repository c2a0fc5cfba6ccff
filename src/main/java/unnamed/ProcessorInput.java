package unnamed;

/** Written for ClassResolver, which takes one; no library type fits. */
public interface ProcessorInput {
}
