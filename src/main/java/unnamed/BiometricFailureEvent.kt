package unnamed

import com.alnonor.android.feature.login.entity.BiometricFailureType

/** Posted when a biometric login ends without success. */
class BiometricFailureEvent(val failureType: BiometricFailureType) : BaseEvent()
