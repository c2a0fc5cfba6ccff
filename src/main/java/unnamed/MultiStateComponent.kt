package unnamed

import com.alnonor.android.feature.multistate.MultiStateFeature
import com.alnonor.android.feature.multistate.MultiStateLocationBlockFragment
import com.alnonor.android.feature.multistate.MultiStateSelectorFragment
import dagger.Component

/**
 * The multi-state feature's component: the feature and its two screens, the location block and
 * the state selector.
 */
@Component(dependencies = [AppModule::class])
@FeatureScope
interface MultiStateComponent {

    fun inject(multiStateFeature: MultiStateFeature)
    fun inject(multiStateLocationBlockFragment: MultiStateLocationBlockFragment)
    fun inject(multiStateSelectorFragment: MultiStateSelectorFragment)

    @Component.Factory
    interface Factory {
        fun create(appModule: AppModule): MultiStateComponent
    }
}
