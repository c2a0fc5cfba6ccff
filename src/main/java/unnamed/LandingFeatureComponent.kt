package unnamed

import com.alnonor.android.feature.landing.LandingFeature
import com.alnonor.android.feature.landing.LandingScreenFragment
import unnamed.Component

@FeatureScope
@Component(dependencies = [AppModule::class], modules = [LandingFeatureModule::class])
interface LandingFeatureComponent {

    /**
     * The caller passes the AppModule that satisfies the component's declared dependency.
     */
    @Component.Factory
    interface Factory {
        fun create(appComponent: AppModule): LandingFeatureComponent
    }

    fun inject(landingFeature: LandingFeature)
    fun inject(landingScreenFragment: LandingScreenFragment)

}
