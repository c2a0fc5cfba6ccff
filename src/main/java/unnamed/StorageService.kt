/*
 * Contract for app storage. initService prepares storage for a local id and context and signals
 * completion through a Completable. Files are saved and read by filename, and typed values by key
 * together with a StorageSecurity setting.
 */
package unnamed

import android.content.Context
import com.alnonor.core.services.storage.StorageSecurity
import io.reactivex.Completable
import java.io.File
import java.io.IOException
import kotlin.reflect.KClass

interface StorageService {

    companion object {
        const val SERVICE_NAME = "StorageService"
    }

    fun getFile(filename: String): File?

    fun <T : Any> getData(key: String, type: KClass<T>, storageSecurity: StorageSecurity): T?

    fun initService(localStorageId: String, context: Context): Completable

    @Throws(IOException::class)
    fun saveFile(filename: String, data: ByteArray): File

    fun <T> saveData(key: String, data: T, storageSecurity: StorageSecurity)

    fun deleteData(key: String)

    fun deleteFile(filename: String)
}
