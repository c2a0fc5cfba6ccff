/*
 * Gives the registration component a builder that takes the app module, and maps
 * RegistrationViewModel into the view model map by its class through RegistrationModule.
 */
package com.alnonor.android.feature.registration

import androidx.lifecycle.ViewModel
import dagger.Binds
import dagger.Module
import dagger.multibindings.IntoMap
import unnamed.AppModule
import unnamed.Component
import unnamed.DaggerRegistrationComponent
import unnamed.FeatureScope
import unnamed.FragmentModule
import unnamed.ViewModelKey
import unnamed.ViewModelModule

/**
 * Injects the registration feature and its screen; it is built on the app's component, its parent.
 */
@FeatureScope
@Component(dependencies = [AppModule::class], modules = [RegistrationModule::class])
interface RegistrationComponent {

    @Component.Builder
    interface Builder {
        /**
         * Calling parent returns the finished component directly; there is no separate build step.
         */
        fun parent(appModule: AppModule): RegistrationComponent
    }

    fun inject(registrationFeature: RegistrationFeature)
    fun inject(registrationFragment: RegistrationFragment)

    companion object {
        // Hands out the builder of DaggerRegistrationComponent, so callers need not name that
        // class.
        fun create(): Builder = DaggerRegistrationComponent.builder()
    }
}

@Module(includes = [ViewModelModule::class, FragmentModule::class])
internal abstract class RegistrationModule {
    @Binds
    @IntoMap
    @ViewModelKey(RegistrationViewModel::class)
    abstract fun bindRegistrationViewModel(viewModel: RegistrationViewModel): ViewModel
}
