/*
 * Declares a feature-scoped component, made from an AppModule through its Factory, that injects
 * the casino feature and its fragment.
 */
package unnamed

import com.alnonor.android.feature.casino.CasinoFeature
import com.alnonor.android.feature.casino.CasinoFragment
import unnamed.Component

@FeatureScope
@Component(
    dependencies = [AppModule::class],
    modules = [ServiceBindingModule::class]
)
interface CasinoFeatureComponent {

    fun inject(casinoFeature: CasinoFeature)

    fun inject(casinoFragment: CasinoFragment)

    @Component.Factory
    interface Factory {

        fun create(appModule: AppModule): CasinoFeatureComponent
    }
}
