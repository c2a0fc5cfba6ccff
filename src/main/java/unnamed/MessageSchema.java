/*
 * Operations over one message type T: creating instances, merging bytes between offset and limit
 * into a message, writing it out, sizing, comparing, hashing, merging two messages, freezing and
 * checking initialization.
 */
package unnamed;

import com.google.android.gms.internal.clearcut.zzbn;
import com.google.android.gms.internal.clearcut.zzco;

/**
 * Schema used for logical operations on messages.
 */
public interface MessageSchema<T> {
  T newInstance();

  void writeTo(T message, MessageWriter messageWriter) throws zzbn.zzc;

  void mergeFrom(T message, byte[] data, int offset, int limit, ValueHolder2 valueHolder2) throws zzco;

  boolean equalsMessages(T message, T other);

  void makeImmutable(T message);

  int getSerializedSize(T message);

  void mergeMessages(T message, T other);

  int getHashCode(T message);

  boolean isInitialized(T message);
}
