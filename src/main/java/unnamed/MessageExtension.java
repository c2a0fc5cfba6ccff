/*
 * Interface that extends GeneratedMessageLite.d and declares no members of its own.
 */
package unnamed;

import kotlin.reflect.jvm.internal.impl.protobuf.GeneratedMessageLite;

public interface MessageExtension extends GeneratedMessageLite.d {
}
