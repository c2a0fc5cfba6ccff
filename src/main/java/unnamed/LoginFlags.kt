package unnamed

import com.alnonor.android.feature.login.LoginFeatureKeys.StorageKeys
import com.alnonor.core.services.biometric.BiometricUtils
import com.alnonor.core.services.storage.StorageSecurity

/**
 * The login feature's flags in storage: whether the splash screen router opens the login screen
 * at launch, and which fast login the user chose.
 */
object LoginFlags {

    fun set(showLoginScreen: Boolean, storageService: StorageService) =
        storageService.saveData(StorageKeys.KEY_LOGIN_SCREEN_LAUNCH_FLAG.key, showLoginScreen, StorageSecurity.PLAIN)

    fun isKeepMeLoggedInNeeded(storageService: StorageService) = BiometricUtils.isRememberMeEnabled(storageService)

    fun isBiometricAuthenticationNeeded(storageService: StorageService) = BiometricUtils.isBiometricEnabled(storageService)
}
