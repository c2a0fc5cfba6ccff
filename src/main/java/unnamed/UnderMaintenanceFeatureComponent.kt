/*
 * Dagger component for the under-maintenance feature: its factory takes an AppModule dependency,
 * and the built component injects the feature and its fragment, while its module supplies the
 * feature's ViewModel through the map binding.
 */
package unnamed

import com.alnonor.android.feature.undermaintenance.UnderMaintenanceFeature
import com.alnonor.android.feature.undermaintenance.UnderMaintenanceFragment
import androidx.lifecycle.ViewModel
import com.alnonor.android.feature.undermaintenance.UnderMaintenanceViewModel
import dagger.Binds
import dagger.Component
import dagger.Module
import dagger.multibindings.IntoMap

@Component(
    dependencies = [AppModule::class],
    modules = [UnderMaintenanceModule::class]
)
/**
 * Bindings scoped with FeatureScope are shared within one component instance.
 */
@FeatureScope
interface UnderMaintenanceFeatureComponent {

    fun inject(underMaintenanceFeature: UnderMaintenanceFeature)
    fun inject(underMaintenanceFragment: UnderMaintenanceFragment)

    @Component.Factory
    interface Factory {
        fun create(appModule: AppModule): UnderMaintenanceFeatureComponent
    }
}

@Module(includes = [ViewModelModule::class, FragmentModule::class])
internal abstract class UnderMaintenanceModule {
    /**
     * Adds UnderMaintenanceViewModel to the multibound ViewModel map under its class key.
     */
    @Binds
    @IntoMap
    @ViewModelKey(UnderMaintenanceViewModel::class)
    abstract fun bindUnderMaintenanceViewModel(viewModel: UnderMaintenanceViewModel): ViewModel
}
