/*
 * Dagger wiring for the landing feature. It is a feature-scoped component, built by its factory
 * from an AppModule dependency, that injects LandingFeature and LandingScreenFragment. Its module
 * adds LandingScreenViewModel to the ViewModel map, keyed by its class.
 */
package unnamed

import com.alnonor.android.feature.landing.LandingFeature
import com.alnonor.android.feature.landing.LandingScreenFragment
import androidx.lifecycle.ViewModel
import com.alnonor.android.feature.landing.LandingScreenViewModel
import dagger.Binds
import dagger.Component
import dagger.Module
import dagger.multibindings.IntoMap

@FeatureScope
@Component(dependencies = [AppModule::class], modules = [LandingFeatureModule::class])
internal interface LandingFeatureComponent {

    /**
     * The AppModule instance must be passed to create, because the component declares it as a
     * dependency.
     */
    @Component.Factory
    interface Factory {
        fun create(appComponent: AppModule): LandingFeatureComponent
    }

    fun inject(landingFeature: LandingFeature)
    fun inject(landingScreenFragment: LandingScreenFragment)

}

@Module(includes = [ViewModelModule::class, FragmentModule::class])
internal abstract class LandingFeatureModule {
    @Binds
    @IntoMap
    @ViewModelKey(LandingScreenViewModel::class)
    abstract fun bindLandingScreenViewModel(viewModel: LandingScreenViewModel): ViewModel
}
