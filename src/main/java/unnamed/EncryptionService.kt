/*
 * Turns a plain string into an encrypted string and back.
 */
package unnamed

interface EncryptionService {

    fun encrypt(plainString: String): String

    fun decrypt(encryptedString: String): String
}
