/*
 * Dagger module that adds BaseEmptyState and InternalWebViewModel to a map of ServiceBinding keyed
 * by their classes, and also pulls in ViewModelModule's bindings.
 */
package unnamed

import dagger.Binds
import dagger.Module
import dagger.multibindings.IntoMap

@Module(includes = [ViewModelModule::class])
abstract class BindingModule2 {

    @Binds
    @IntoMap
    @BindingKey(BaseEmptyState::class)
    abstract fun bindFragment(fragment: BaseEmptyState): ServiceBinding

    @Binds
    @IntoMap
    @BindingKey(InternalWebViewModel::class)
    abstract fun bindInternalWebViewModel(fragment: InternalWebViewModel): ServiceBinding

}
