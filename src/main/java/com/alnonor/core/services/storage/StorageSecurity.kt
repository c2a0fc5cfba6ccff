package com.alnonor.core.services.storage

/**
 * How StorageService keeps a value: PLAIN and DEFAULT as JSON text, ENCRYPTED as that text
 * encrypted by the EncryptionService.
 */
enum class StorageSecurity {
    PLAIN, ENCRYPTED, DEFAULT
}
