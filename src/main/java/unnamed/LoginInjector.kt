/*
 * Each inject method fills the members of one login object, and Factory.create builds the
 * component from the app module. Callers pick the overload matching their own type, so a new
 * screen or helper needs its own method here before it can be filled.
 */
package unnamed

import com.alnonor.android.feature.login.LogInFeature
import com.alnonor.android.feature.login.firstStep.LogInPasswordFragment
import com.alnonor.android.feature.login.multiState.MultiStateLogInFeature
import com.alnonor.android.feature.login.multiState.MultiStateLogInFragment
import com.alnonor.android.feature.login.secondStep.CodeExpiredFragment
import com.alnonor.android.feature.login.secondStep.TooManyAttemptsFragment
import com.alnonor.android.feature.login.secondStep.TwoStepLogInViewModel
import com.alnonor.android.feature.login.secondStep.TwoStepLoginFragment

/**
 * The login feature's component: LoginComponent builds it from the app component and fills the
 * feature, its screens and the biometric authenticator.
 */
interface LoginInjector {

    fun inject(logInFeature: LogInFeature)

    fun inject(termsConditionsFragment: TermsConditionsFragment)

    fun inject(logInPasswordFragment: LogInPasswordFragment)

    /**
     * A view model is filled here too, so its injected members are set only after this call, not
     * when the view model is constructed.
     */
    fun inject(twoStepLogInViewModel: TwoStepLogInViewModel)

    fun inject(tooManyAttemptsFragment: TooManyAttemptsFragment)

    fun inject(twoStepLoginFragment: TwoStepLoginFragment)

    fun inject(codeExpiredFragment: CodeExpiredFragment)

    fun inject(biometricAuthenticator: BiometricAuthenticator)

    fun inject(multiStateLogInFeature: MultiStateLogInFeature)

    fun inject(multiStateLogInFragment: MultiStateLogInFragment)

    interface Factory {
        // Takes the app module whose services the injected objects receive.
        fun create(appModule: AppModule): LoginInjector
    }
}
