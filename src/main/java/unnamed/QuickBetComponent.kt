/*
 * Dagger wiring for the quick bet feature: the factory takes an AppModule as the component's
 * dependency and builds a feature-scoped component that injects the feature and its dialog, and
 * QuickBetModule adds the dialog's view model to ViewModelModule's map under its class key.
 */
package unnamed

import androidx.lifecycle.ViewModel
import com.alnonor.android.feature.quickbet.QuickBetDialog
import com.alnonor.android.feature.quickbet.QuickBetDialogViewModel
import com.alnonor.android.feature.quickbet.QuickBetFeature
import dagger.Binds
import dagger.Component
import dagger.Module
import dagger.multibindings.IntoMap

@FeatureScope
@Component(dependencies = [AppModule::class], modules = [QuickBetModule::class])
interface QuickBetComponent {

    fun inject(quickBetFeature: QuickBetFeature)
    fun inject(quickBetDialog: QuickBetDialog)

    @Component.Factory
    interface Factory {
        fun create(appModule: AppModule): QuickBetComponent
    }
}

@Module(includes = [ViewModelModule::class])
internal abstract class QuickBetModule {
    @Binds
    @IntoMap
    @ViewModelKey(QuickBetDialogViewModel::class)
    abstract fun bindQuickBetDialogViewModel(viewModel: QuickBetDialogViewModel): ViewModel
}
