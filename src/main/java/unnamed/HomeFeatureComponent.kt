/*
 * Wires the home feature, the home screen fragment and the navigation drawer fragment: a
 * feature-scoped component with HomeScreenModule, built by its factory from an AppModule
 * dependency, injects into all three.
 */
package unnamed

import com.alnonor.android.feature.home.HomeFeature
import com.alnonor.android.feature.home.HomeScreenFragment
import com.alnonor.android.feature.home.drawer.NavigationDrawerFragment
import unnamed.Component

@Component(modules = [HomeScreenModule::class], dependencies = [AppModule::class])
@FeatureScope
interface HomeFeatureComponent {

    fun inject(homeFeature: HomeFeature)
    fun inject(homeScreenFragment: HomeScreenFragment)
    fun inject(navigationDrawerFragment: NavigationDrawerFragment)

    @Component.Factory
    interface Factory {
        fun create(appModule: AppModule): HomeFeatureComponent
    }
}
