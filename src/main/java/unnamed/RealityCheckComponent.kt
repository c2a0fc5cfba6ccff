/*
 * Dagger component, scoped to ActivityScope, that injects RealityCheckDialog and
 * RealityCheckFeature using an AppModule handed to its factory.
 */
package unnamed

import com.alnonor.android.feature.realitycheck.RealityCheckDialog
import com.alnonor.android.feature.realitycheck.RealityCheckFeature
import dagger.Component

@Component(
    dependencies = [AppModule::class]
)
@ActivityScope
interface RealityCheckComponent {
    fun inject(realityCheckDialog: RealityCheckDialog)
    fun inject(realityCheckFeature: RealityCheckFeature)

    @Component.Factory
    interface Factory {
        fun create(appModule: AppModule): RealityCheckComponent
    }
}
