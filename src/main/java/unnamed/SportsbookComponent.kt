/*
 * Declares the sportsbook feature's component over AppModule, and a module that gives its data
 * layer a Gson.
 */
package unnamed

import com.alnonor.android.feature.sportsbook.SportsbookFeature
import com.alnonor.android.feature.sportsbook.SportsbookFragment
import com.google.gson.Gson
import dagger.Component
import dagger.Module
import dagger.Provides

@FeatureScope
@Component(dependencies = [AppModule::class])
interface SportsbookComponent {

    fun inject(sportsbookFeature: SportsbookFeature)
    fun inject(sportsbookFragment: SportsbookFragment)

    @Component.Factory
    interface Factory {
        fun component(appModule: AppModule): SportsbookComponent
    }
}

/**
 * What the sportsbook's data layer needs besides the app's services.
 */
@Module
object DomainModule {
    @Provides
    @JvmStatic
    fun provideGson(): Gson = Gson()
}
