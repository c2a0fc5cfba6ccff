/*
 * Extension handling for lite messages. A message counts as having extensions only when it is a
 * GeneratedMessageLite.ExtendableMessage. That message's extensions FieldSet is read directly,
 * made mutable on request, or frozen in place. Lookup by field number is passed to the registry's
 * lite lookup, keyed by the containing message's default instance.
 */
package unnamed;

import com.google.android.gms.internal.measurement.zzdu;

import java.util.Map;

public final class ExtensionSchemaLite extends ExtensionSchema<GeneratedMessageLite.ExtensionDescriptor> {
  @Override
  public final boolean hasExtensions(MessageLite prototype) {
    // Any other prototype, null included, gives false, because instanceof is false for null.
    return prototype instanceof GeneratedMessageLite.ExtendableMessage;
  }

  @Override
  public final FieldSet<GeneratedMessageLite.ExtensionDescriptor> getExtensions(Object message) {
    // Reads the field directly, so passing a non-extendable message fails with ClassCastException
    // at the cast.
    return ((GeneratedMessageLite.ExtendableMessage) message).extensions;
  }

  @Override
  public final FieldSet<GeneratedMessageLite.ExtensionDescriptor> getMutableExtensions(Object message) {
    // Returns whatever ensureExtensionsAreMutable gives back rather than the field itself, so
    // callers must write to that returned set.
    return ((GeneratedMessageLite.ExtendableMessage) message).ensureExtensionsAreMutable();
  }

  @Override
  public final void makeImmutable(Object message) {
    // Freezes the set currently held in the message's extensions field, as read through
    // getExtensions.
    getExtensions(message).makeImmutable();
  }

  @Override
  public final <UT, UB> UB parseExtension(
      Reader2 reader,
      Object extensionObject,
      ExtensionRegistryLite extensionRegistry,
      FieldSet<GeneratedMessageLite.ExtensionDescriptor> extensions,
      UB unknownFields,
      UnknownFieldSetSchema<UT, UB> unknownFieldSetSchema) {
    GeneratedMessageLite.GeneratedExtension extension =
        (GeneratedMessageLite.GeneratedExtension) extensionObject;
    throw new NoSuchMethodError();
  }

  @Override
  public final Object findExtensionByNumber(
      ExtensionRegistryLite extensionRegistry,
      MessageLite defaultInstance,
      int number) {
    // The result is typed Object, matching the untyped extension parameters that the parse methods
    // receive and cast.
    return extensionRegistry.findLiteExtensionByNumber(defaultInstance, number);
  }

  @Override
  public final void parseLengthPrefixedMessageSetItem(
      Reader2 reader,
      Object extension,
      ExtensionRegistryLite extensionRegistry,
      FieldSet<GeneratedMessageLite.ExtensionDescriptor> extensions) {
    GeneratedMessageLite.GeneratedExtension extensionContainer =
        (GeneratedMessageLite.GeneratedExtension) extension;
    throw new NoSuchMethodError();
  }

  @Override
  public final void parseMessageSetItem(
      zzdu data,
      Object extensionObject,
      ExtensionRegistryLite extensionRegistry,
      FieldSet<GeneratedMessageLite.ExtensionDescriptor> extensions) {
    GeneratedMessageLite.GeneratedExtension extension =
        (GeneratedMessageLite.GeneratedExtension) extensionObject;
    throw new NoSuchMethodError();
  }

  @Override
  public final int extensionNumber(Map.Entry<?, ?> extension) {
    GeneratedMessageLite.ExtensionDescriptor descriptor =
        (GeneratedMessageLite.ExtensionDescriptor) extension.getKey();
    throw new NoSuchMethodError();
  }

  @Override
  public final void serializeExtension(Writer writer, Map.Entry<?, ?> extension) {
    GeneratedMessageLite.ExtensionDescriptor descriptor =
        (GeneratedMessageLite.ExtensionDescriptor) extension.getKey();
    throw new NoSuchMethodError();
  }
}
