/*
 * An unchecked exception that carries only a message, for encryption failures.
 */
package com.alnonor.core.services.impl.storage.error

class EncryptionException(message: String) : RuntimeException(message)
