/*
 * Reads extensions of extendable protobuf-lite messages, returning null instead of reading when a
 * guard call fails.
 */
package unnamed

import kotlin.reflect.jvm.internal.impl.protobuf.GeneratedMessageLite

/**
 * Reads via a(extension) only when c(extension) is true.
 */
fun <M : GeneratedMessageLite.ExtendableMessage<M>, T> GeneratedMessageLite.ExtendableMessage<M>.getExtensionOrNull(extension: GeneratedMessageLite.f<M, T>): T? =
    if (this.c(extension)) this.a(extension) else null

/**
 * Example: if b(extension) returns 2, index 1 is read while index 2 gives null.
 */
fun <M : GeneratedMessageLite.ExtendableMessage<M>, T> GeneratedMessageLite.ExtendableMessage<M>.getExtensionOrNull(extension: GeneratedMessageLite.f<M, List<T>>, index: Int): T? =
    if (index < this.b(extension)) this.a(extension, index) else null
