/*
 * Exposes the prompt property of a bound BiometricAuthenticator as a mutable property reference.
 * get and set cast the stored receiver to read or write prompt, while owner, signature and name
 * describe that property for Kotlin reflection.
 */
package com.alnonor.android.feature.login.biometric

import androidx.biometric.BiometricPrompt
import kotlin.jvm.internal.MutablePropertyReference0
import kotlin.jvm.internal.Reflection
import kotlin.reflect.KDeclarationContainer
import unnamed.BiometricAuthenticator

class CancelBiometricAuthenticationPrompt(receiver: BiometricAuthenticator) :
    MutablePropertyReference0(receiver) {

    override fun get(): Any? {
        return (receiver as BiometricAuthenticator).prompt
    }

    /**
     * The cast to BiometricPrompt? accepts null but throws ClassCastException for a value of any
     * other type.
     */
    override fun set(value: Any?) {
        (receiver as BiometricAuthenticator).prompt = value as BiometricPrompt?
    }

    override fun getOwner(): KDeclarationContainer {
        return Reflection.getOrCreateKotlinClass(BiometricAuthenticator::class.java)
    }

    override fun getSignature(): String = "getPrompt()Landroidx/biometric/BiometricPrompt;"

    override val name: String get() = "prompt"
}
