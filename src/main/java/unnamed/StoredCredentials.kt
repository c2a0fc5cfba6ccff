package unnamed

import com.alnonor.android.feature.login.LoginFeatureKeys.StorageKeys
import com.alnonor.core.services.storage.StorageSecurity

/** Whether a login from an earlier sign-in is in storage. */
fun StorageService.hasStoredLogin() =
    !getData(StorageKeys.USER_LOGIN.key, String::class, StorageSecurity.ENCRYPTED).isNullOrEmpty()

/** Whether a password token for fast login is in storage. */
fun StorageService.hasStoredPassword() =
    !getData(StorageKeys.USER_STORABLE_PASSWORD.key, String::class, StorageSecurity.ENCRYPTED).isNullOrEmpty()
