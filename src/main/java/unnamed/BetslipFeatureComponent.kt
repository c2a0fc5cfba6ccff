package unnamed

import com.alnonor.android.feature.betslip.BetslipFeature
import unnamed.Component

/**
 * Objects are scoped per feature; creating the component requires an AppModule instance.
 */
@PerFeature
@Component(dependencies = [AppModule::class], modules = [BetslipModule::class])
interface BetslipFeatureComponent {

    @Component.Factory
    interface Factory {
        fun create(appModule: AppModule): BetslipFeatureComponent
    }

    fun inject(feature: BetslipFeature)
    fun inject(fragment: BetslipFragment)
}
