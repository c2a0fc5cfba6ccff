/*
 * Encrypts and decrypts strings with an RSA key pair kept in the Android key store under a fixed
 * alias, and passes ciphertext around as Base64 text. Construction creates the pair if the alias
 * is absent. Each later call reloads the pair, re-initialises the one shared cipher in the needed
 * mode and runs a single doFinal. Empty strings pass through unchanged, and runtime failures are
 * rethrown as EncryptionException.
 */
package unnamed

import android.security.keystore.KeyGenParameterSpec
import android.security.keystore.KeyProperties
import android.util.Base64
import com.alnonor.core.services.impl.storage.error.EncryptionException
import java.security.Key
import java.security.KeyPair
import java.security.KeyPairGenerator
import java.security.KeyStore
import java.security.PrivateKey
import javax.crypto.Cipher
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class KeyStoreEncryptionService @Inject
constructor() : EncryptionService {

    private val cipher = Cipher.getInstance(TRANSFORMATION)
    private val keyStore = KeyStore.getInstance(ANDROID_KEY_STORE)

    // Empty input is returned as is, as in decrypt, so an empty value round-trips without touching
    // the key store.
    override fun encrypt(plainString: String) =
        if (plainString.isEmpty())
            plainString
        else {
            try {
                rsaEncrypt(plainString, loadKeyPair()?.public)
            } catch (ex: RuntimeException) {
                throw EncryptionException(ex.message ?: "Cannot encrypt: $plainString")
            }
        }

    override fun decrypt(encryptedString: String) =
        if (encryptedString.isEmpty())
            encryptedString
        else {
            try {
                rsaDecrypt(encryptedString, loadKeyPair()?.private)
            } catch (ex: RuntimeException) {
                throw EncryptionException(ex.message ?: "Cannot decrypt: $encryptedString")
            }
        }

    // Runs after the cipher and keyStore properties above are initialised, which ensureKeyPair
    // depends on.
    init {
        ensureKeyPair()
    }

    // Generates the RSA key pair in the Android key store unless the alias already exists.
    private fun ensureKeyPair() {
        // The key store must be loaded with null before it can be queried, and loadKeyPair relies
        // on this having run during init.
        keyStore.load(null)
        if (!keyStore.isKeyEntry(KEY_ALIAS)) {
            KeyPairGenerator.getInstance(ALGORITHM, ANDROID_KEY_STORE).also {
                it.initialize(
                    KeyGenParameterSpec.Builder(
                        KEY_ALIAS,
                        KeyProperties.PURPOSE_ENCRYPT or KeyProperties.PURPOSE_DECRYPT
                    )
                        .setBlockModes(KeyProperties.BLOCK_MODE_ECB)
                        .setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_RSA_PKCS1)
                        .build()
                )
            }.generateKeyPair()
        }
    }

    private fun loadKeyPair(): KeyPair? {
        // The result is null when the alias has no entry, while a key that is not private throws
        // ClassCastException, which encrypt and decrypt wrap.
        val privateKey = keyStore.getKey(KEY_ALIAS, null) as PrivateKey?
        val publicKey = keyStore.getCertificate(KEY_ALIAS)?.publicKey
        return if (privateKey != null && publicKey != null) {
            KeyPair(publicKey, privateKey)
        } else {
            null
        }
    }

    private fun rsaEncrypt(plainString: String, publicKey: Key?): String {
        cipher.init(Cipher.ENCRYPT_MODE, publicKey)
        // Both directions use Kotlin's default UTF-8 charset. One doFinal handles one RSA block,
        // so with PKCS#1 padding the input can be at most the modulus size minus 11 bytes, for
        // example 245 bytes for a 2048-bit key.
        val plainBytes = plainString.toByteArray()
        val cipherBytes = cipher.doFinal(plainBytes)
        return Base64.encodeToString(cipherBytes, Base64.DEFAULT)
    }

    private fun rsaDecrypt(encryptedString: String, privateKey: Key?): String {
        cipher.init(Cipher.DECRYPT_MODE, privateKey)
        // Base64.DEFAULT output may contain line breaks, and decode accepts them.
        val encryptedBytes = Base64.decode(encryptedString, Base64.DEFAULT)
        val plainBytes = cipher.doFinal(encryptedBytes)
        return String(plainBytes)
    }

    companion object {
        const val ANDROID_KEY_STORE = "AndroidKeyStore"
        const val KEY_ALIAS = "ALNONOR_KEY"
        const val TRANSFORMATION = "RSA/ECB/PKCS1Padding"
        const val ALGORITHM = "RSA"
    }
}
