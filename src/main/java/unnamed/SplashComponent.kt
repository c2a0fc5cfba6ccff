/*
 * Declares the splash feature's component, built from AppModule by its factory. Also declares a
 * module that binds SplashViewModel into the view-model map under its class key.
 */
package unnamed

import androidx.lifecycle.ViewModel
import com.alnonor.android.feature.splash.SplashFeature
import dagger.Binds
import dagger.Component
import dagger.Module
import dagger.multibindings.IntoMap

@FeatureScope
@Component(dependencies = [AppModule::class], modules = [SplashModule::class])
interface SplashComponent {

    fun inject(splashFeature: SplashFeature)
    fun inject(splashFragment: SplashFragment)

    @Component.Factory
    interface Factory {
        fun component(appModule: AppModule): SplashComponent
    }
}

/**
 * Pulls in ViewModelModule and FragmentModule alongside this one binding.
 */
@Module(includes = [ViewModelModule::class, FragmentModule::class])
internal abstract class SplashModule {
    @Binds
    @IntoMap
    @ViewModelKey(SplashViewModel::class)
    abstract fun bindSplashViewModel(viewModel: SplashViewModel): ViewModel
}
