/*
 * Dagger module that binds the login repository interface to its implementation and adds five view
 * models to a map keyed by view model class. Each @IntoMap method contributes one entry whose
 * value type is ServiceBinding. It also pulls in the bindings of ViewModelModule.
 */
package unnamed

import com.alnonor.android.feature.login.firstStep.LogInPasswordViewModel
import com.alnonor.android.feature.login.repo.LoginRepositoryImpl
import com.alnonor.android.feature.login.secondStep.TwoStepLogInViewModel
import dagger.Binds
import dagger.Module
import dagger.multibindings.IntoMap

@Module(
    includes = [ViewModelModule::class]
)
abstract class LoginViewModelModule {
    /**
     * Any request for LoginRepository is served by LoginRepositoryImpl.
     */
    @Binds
    abstract fun bindLoginRepository(loginRepositoryImpl: LoginRepositoryImpl): LoginRepository

    /**
     * Dagger rejects at compile time two bindings with the same ViewModelKey in one map, so each
     * class may appear only once.
     */
    @Binds
    @IntoMap
    @ViewModelKey(LoginViewModel::class)
    abstract fun bindLoginViewModel(viewModel: LoginViewModel): ServiceBinding

    @Binds
    @IntoMap
    @ViewModelKey(LogInPasswordViewModel::class)
    abstract fun bindLogInPasswordViewModel(viewModel: LogInPasswordViewModel): ServiceBinding

    @Binds
    @IntoMap
    @ViewModelKey(TwoStepLogInViewModel::class)
    abstract fun bindTwoStepLogInViewModel(viewModel: TwoStepLogInViewModel): ServiceBinding

    @Binds
    @IntoMap
    @ViewModelKey(RegistrationViewModel::class)
    abstract fun bindRegistrationViewModel(viewModel: RegistrationViewModel): ServiceBinding

    @Binds
    @IntoMap
    @ViewModelKey(TermsConditionsViewModel::class)
    abstract fun bindTermsConditionsViewModel(viewModel: TermsConditionsViewModel): ServiceBinding
}
