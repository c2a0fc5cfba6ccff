/*
 * Combines several message info factories into one and asks them in array order. A type is
 * supported if any member supports it, and the first member that supports it builds its info.
 */
package unnamed;

public final class CompositeMessageInfoFactory implements MessageInfoFactory {
  public MessageInfoFactory[] factories;

  public CompositeMessageInfoFactory(MessageInfoFactory... messageInfoFactories) {
    this.factories = messageInfoFactories;
  }

  @Override
  public final boolean isSupported(Class<?> cls) {
    for (MessageInfoFactory factory : this.factories) {
      if (factory.isSupported(cls)) {
        return true;
      }
    }
    return false;
  }

  @Override
  public final MessageInfo factoryFor(Class<?> cls) {
    for (MessageInfoFactory messageInfoFactory : this.factories) {
      if (messageInfoFactory.isSupported(cls)) {
        return messageInfoFactory.factoryFor(cls);
      }
    }
    String prefix = "No factory is available for message type: ";
    String name = String.valueOf(cls.getName());
    // When no member supports the type this throws; e.g. class Foo gives "No factory is available
    // for message type: Foo".
    throw new UnsupportedOperationException(name.length() != 0 ? prefix.concat(name) : new String(prefix));
  }
}
