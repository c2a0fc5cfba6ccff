/*
 * Stores Gson-serialized values in SharedPreferences, optionally passing the JSON through
 * EncryptionService, and writes raw byte files under one fixed directory. initService must
 * complete before any key-value call, because sharedPreferences is lateinit and throws if read
 * while unset. Reads turn JSON syntax errors and decryption errors into StorageException, and a
 * missing key yields null.
 */
package unnamed

import android.content.Context
import android.content.SharedPreferences
import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import com.alnonor.core.services.impl.storage.error.EncryptionException
import com.alnonor.core.services.impl.storage.error.StorageException
import com.alnonor.core.services.storage.StorageSecurity
import io.reactivex.Completable
import java.io.File
import timber.log.Timber
import kotlin.reflect.KClass

class StorageServiceImpl(
        private val fileStorage: File,
        private val encryptionService: EncryptionService
) : StorageService {

    private lateinit var sharedPreferences: SharedPreferences

    private val gson = Gson()

    /**
     * Runs only when the returned Completable is subscribed; until then the lateinit field stays
     * unset.
     */
    override fun initService(localStorageId: String, context: Context) = Completable.fromAction {
        sharedPreferences = context.getSharedPreferences(localStorageId, Context.MODE_PRIVATE)
    }

    /**
     * DEFAULT and PLAIN take the same unencrypted path, so data written under either can be read
     * back under the other.
     */
    override fun <T : Any> getData(key: String, type: KClass<T>, storageSecurity: StorageSecurity): T? = when (storageSecurity) {
        StorageSecurity.DEFAULT, StorageSecurity.PLAIN -> getFromStorage(key, type)
        StorageSecurity.ENCRYPTED -> getFromEncryptedStorage(key, type)
    }

    override fun <T> saveData(key: String, data: T, storageSecurity: StorageSecurity) {
        // A null value is ignored, not stored, so saving null leaves any existing entry in place;
        // only deleteData removes it.
        if (data == null) {
            return
        }
        when (storageSecurity) {
            StorageSecurity.DEFAULT, StorageSecurity.PLAIN -> {
                val value = gson.toJson(data)
                saveToStorage(key, value)
            }
            StorageSecurity.ENCRYPTED -> {
                val value = gson.toJson(data)
                saveToEncryptedStorage(key, value)
            }
        }
    }

    override fun deleteData(key: String) {
        // apply() writes to disk asynchronously, but the in-memory preferences reflect the removal
        // at once.
        sharedPreferences.edit().remove(key).apply()
        Timber.tag("StorageService").d("Item with key '$key' deleted")
    }

    override fun saveFile(filename: String, data: ByteArray): File {
        // The filename is resolved relative to fileStorage, and writeBytes replaces any existing
        // content.
        val target = File(fileStorage, filename)
        target.writeBytes(data)
        Timber.tag("StorageService").d("File '$filename' saved")
        return target
    }

    /**
     * Returns null when no such file exists.
     */
    override fun getFile(filename: String): File? = File(fileStorage, filename).takeIf { it.exists() }

    override fun deleteFile(filename: String) {
        val target = File(fileStorage, filename)
        if (target.exists()) {
            target.delete()
            Timber.tag("StorageService").d("File '$filename' deleted")
        }
    }

    private fun saveToStorage(key: String, value: String) {
        sharedPreferences.edit().putString(key, value).apply()
        Timber.tag("StorageService").d("Item with key '$key' saved")
    }

    private fun <T : Any> getFromStorage(key: String, type: KClass<T>): T? {
        // A missing key skips the let block and falls through to return null.
        sharedPreferences.getString(key, null)?.let {
            try {
                return gson.fromJson(it, type.java)
            } catch (exception: JsonSyntaxException) {
                throw StorageException("Cannot get '$key' from storage: ${exception.message}")
            }
        }
        return null
    }

    private fun saveToEncryptedStorage(key: String, value: String) {
        // The encrypted string is stored under the same key space as plain entries, so reading it
        // with the wrong StorageSecurity fails or returns ciphertext.
        saveToStorage(key, encryptionService.encrypt(value))
    }

    private fun <T : Any> getFromEncryptedStorage(key: String, type: KClass<T>): T? {
        sharedPreferences.getString(key, null)?.let {
            val encryptedValue = try {
                encryptionService.decrypt(it)
            } catch (exception: EncryptionException) {
                // The key is included in the message so the failing entry can be identified.
                throw StorageException("Cannot get '$key' from encrypted storage: ${exception.message}")
            }
            try {
                return gson.fromJson(encryptedValue, type.java)
            } catch (exception: JsonSyntaxException) {
                throw StorageException("Cannot get '$key' from storage: ${exception.message}")
            }
        }
        return null
    }
}
