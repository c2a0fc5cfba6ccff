package unnamed;

/**
 * Provides a way to find the correct {@link Processor} for an annotation being processed.
 */
public interface ClassResolver {

    /**
     * Returns a processor that can handle the annotation in the {@link ProcessorInput}.
     *
     * @param annotationInput the input forwarded to the annotation processor.
     * @return the processor that can handle the annotation.
     */
    Processor resolve(ProcessorInput annotationInput);
}
