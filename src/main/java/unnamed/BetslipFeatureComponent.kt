/*
 * Dagger wiring for the betslip feature, scoped to FeatureScope and built by a factory from an
 * AppModule dependency. It can inject BetslipFeature and BetslipFragment, and BetslipModule adds
 * BetslipViewModel to the ViewModel multibinding map under its class key.
 */
package unnamed

import androidx.lifecycle.ViewModel
import com.alnonor.android.feature.betslip.BetslipFeature
import dagger.Binds
import dagger.Module
import dagger.multibindings.IntoMap
import unnamed.Component

@FeatureScope
@Component(dependencies = [AppModule::class], modules = [BetslipModule::class])
interface BetslipFeatureComponent {

    @Component.Factory
    interface Factory {
        fun component(appModule: AppModule): BetslipFeatureComponent
    }

    fun inject(feature: BetslipFeature)
    fun inject(fragment: BetslipFragment)
}

@Module(includes = [ViewModelModule::class, FragmentModule::class])
internal abstract class BetslipModule {
    /**
     * Binds the concrete view model into the map, so a factory reading that map can create it.
     */
    @Binds
    @IntoMap
    @ViewModelKey(BetslipViewModel::class)
    abstract fun bindBetslipViewModel(viewModel: BetslipViewModel): ViewModel
}
