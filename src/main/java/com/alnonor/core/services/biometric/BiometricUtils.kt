/*
 * Reads the stored remember-me and biometric-login flags from plain storage and asks
 * BiometricManager whether a biometric check can run.
 */
package com.alnonor.core.services.biometric

import android.content.Context
import androidx.biometric.BiometricManager
import com.alnonor.android.feature.login.LoginFeatureKeys.StorageKeys
import com.alnonor.core.services.storage.StorageSecurity
import unnamed.StorageService

/** The fast login choices the user stored, and whether the device can check a fingerprint. */
object BiometricUtils {

    /**
     * An unset flag reads as false, so both settings default to off.
     */
    fun isRememberMeEnabled(storageService: StorageService) =
        storageService.getData(StorageKeys.HAS_USER_ENABLED_REMEMBER_ME.key, Boolean::class, StorageSecurity.PLAIN) ?: false

    fun isBiometricEnabled(storageService: StorageService) =
        storageService.getData(StorageKeys.HAS_USER_ENABLED_BIOMETRIC_LOGIN.key, Boolean::class, StorageSecurity.PLAIN) ?: false

    /**
     * Only BIOMETRIC_SUCCESS counts; any other code gives false.
     */
    fun isSupported(context: Context) =
        BiometricManager.from(context).canAuthenticate() == BiometricManager.BIOMETRIC_SUCCESS
}
