package unnamed;

/**
 * Task which sends a value to the specified {@link ValueConsumer} object.
 */
public class DeliverValueTask extends Task {

    /**
     * Consumer.
     */
    public final ValueConsumer consumer;

    /**
     * Value to deliver.
     */
    public final Object value;

    /**
     * Constructor.
     *
     * @param consumer Value consumer.
     * @param value    Value to send.
     */
    public DeliverValueTask(ValueConsumer consumer, Object value) {
        this.consumer = consumer;
        this.value = value;
    }

    @Override
    public void execute() {
        // The value is passed as given, null included, on whatever thread runs execute.
        consumer.accept(value);
    }
}
