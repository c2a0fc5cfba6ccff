/*
 * Dagger module that binds WebViewViewModel into the ViewModel map under its class key through
 * ViewModelKey. It also includes ViewModelModule.
 */
package unnamed

import dagger.Binds
import dagger.Module
import dagger.multibindings.IntoMap
import androidx.lifecycle.ViewModel as tn
import unnamed.ViewModelKey as ServiceKeyBinding
import unnamed.WebViewViewModel as ServiceKey

@Module(includes = [ViewModelModule::class])
abstract class ServiceBindingModule {
    @Binds
    @IntoMap
    @ServiceKeyBinding(ServiceKey::class)
    abstract fun bindService(key: ServiceKey): tn
}
