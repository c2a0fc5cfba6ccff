/*
 * Wires the last-login-information feature and its fragment: a feature-scoped component using
 * LastLoginInformationModule, built by its factory from an AppModule dependency, injects into
 * both.
 */
package unnamed

import com.alnonor.android.feature.lastlogininformation.LastLoginInformationFeature
import com.alnonor.android.feature.lastlogininformation.view.LastLoginInformationFragment
import unnamed.Component

@Component(modules = [LastLoginInformationModule::class], dependencies = [AppModule::class])
@FeatureScope
interface LastLoginInformationFeatureComponent {

    fun inject(lastLoginInformationFeature: LastLoginInformationFeature)
    fun inject(lastLoginInformationFragment: LastLoginInformationFragment)

    @Component.Factory
    interface Factory {
        fun create(appModule: AppModule): LastLoginInformationFeatureComponent
    }
}
