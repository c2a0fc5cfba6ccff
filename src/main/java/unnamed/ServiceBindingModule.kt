package unnamed

import dagger.Binds
import dagger.Module
import dagger.multibindings.IntoMap

/**
 * Adds the ServiceKey binding to a multibound map, keyed by ServiceKey::class.
 */
@Module(includes = [ViewModelModule::class])
abstract class ServiceBindingModule {
    @Binds
    @IntoMap
    @ServiceKeyBinding(ServiceKey::class)
    abstract fun bindService(key: ServiceKey): tn
}
