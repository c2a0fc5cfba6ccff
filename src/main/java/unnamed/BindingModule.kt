/*
 * Dagger module, which also includes ViewModelModule. It supplies AnalyticsService wherever
 * AccountRepository is requested. It also adds FragmentFactory and LocationSettingsNavigator to a
 * ServiceBinding map, keyed by their own classes.
 */
package unnamed

import dagger.Binds
import dagger.Module
import dagger.multibindings.IntoMap

@Module(
    includes = [ViewModelModule::class]
)
internal abstract class BindingModule {

    @Binds
    internal abstract fun bindBuilder(analyticsService: AnalyticsService): AccountRepository

    @Binds
    @IntoMap
    @BindingKey(FragmentFactory::class)
    internal abstract fun bindInjector(fragmentFactory: FragmentFactory): ServiceBinding

    @Binds
    @IntoMap
    @BindingKey(LocationSettingsNavigator::class)
    internal abstract fun bindCallback(navigator: LocationSettingsNavigator): ServiceBinding
}
