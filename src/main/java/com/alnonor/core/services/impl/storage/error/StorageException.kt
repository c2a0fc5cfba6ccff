/*
 * An unchecked exception that carries nothing but its message.
 */
package com.alnonor.core.services.impl.storage.error

class StorageException(message: String) : RuntimeException(message)
