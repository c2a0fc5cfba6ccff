/*
 * Declares the update feature's object graph. Its only dependency is the app module, and it
 * injects the feature and its two update fragments. UpdateModule puts UpdateViewModel into the
 * view-model map, keyed by its class.
 */
package unnamed

import androidx.lifecycle.ViewModel
import com.alnonor.android.feature.update.UpdateFeature
import com.alnonor.android.feature.update.view.SoftUpdateFragment
import dagger.Binds
import dagger.Component
import dagger.Module
import dagger.multibindings.IntoMap

@FeatureScope
@Component(dependencies = [AppModule::class], modules = [UpdateModule::class])
interface UpdateComponent {

    fun inject(updateFeature: UpdateFeature)
    fun inject(forceUpdateFragment: ForceUpdateFragment)
    fun inject(softUpdateFragment: SoftUpdateFragment)

    @Component.Factory
    interface Factory {
        fun build(appModule: AppModule): UpdateComponent
    }
}

@Module(includes = [ViewModelModule::class, FragmentModule::class])
internal abstract class UpdateModule {
    @Binds
    @IntoMap
    @ViewModelKey(UpdateViewModel::class)
    abstract fun bindUpdateViewModel(viewModel: UpdateViewModel): ViewModel
}
