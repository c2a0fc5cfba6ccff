/*
 * Generic over a vi1 message type, with one static gh1 value fetched at class initialization.
 */
package unnamed;

public class MessageHolder<MessageType extends vi1> {
    public static final gh1 defaultInstance = gh1.b();
}
