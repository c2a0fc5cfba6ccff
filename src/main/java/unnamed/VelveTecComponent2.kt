package unnamed

import com.alnonor.android.feature.velvetec.VelveTecFeature
import dagger.Component

/**
 * The geolocation feature's component, on the app's services.
 */
@Component(dependencies = [AppModule::class])
@FeatureScope
interface VelveTecComponent2 {
    fun injectVelveTecFeature(aFeature: VelveTecFeature)

    @Component.Factory
    interface Factory {
        fun create(appModule: AppModule): VelveTecComponent2
    }
}
