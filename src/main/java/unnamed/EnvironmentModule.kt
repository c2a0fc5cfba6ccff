/*
 * Dagger module supplying a singleton cache directory and binding KeyStoreEncryptionService
 * wherever EncryptionService is injected.
 */
package unnamed

import android.app.Application
import dagger.Binds
import dagger.Module
import dagger.Provides
import java.io.File
import javax.inject.Singleton

@Module(includes = [EnvironmentModule.Declarations::class])
class EnvironmentModule {

    @Provides
    @Singleton
    fun providesFileStorage(context: Application): File {
        // getExternalCacheDir returns null when shared storage is unavailable, so the internal
        // cache serves as the fallback.
        return context.getExternalCacheDir() ?: context.getCacheDir()
    }

    @Module
    interface Declarations {

        @Binds
        fun create(keyStoreEncryptionService: KeyStoreEncryptionService): EncryptionService
    }

}
