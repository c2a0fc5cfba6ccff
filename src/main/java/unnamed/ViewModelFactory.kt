/*
 * Supplies ViewModels to the lifecycle library from an injected map of providers keyed by class.
 */
package unnamed

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import javax.inject.Inject
import javax.inject.Provider

@AppScope
internal class ViewModelFactory
@Inject constructor(
        private val viewModels: Map<Class<out ViewModel>, @JvmSuppressWildcards Provider<ViewModel>>
) : ViewModelProvider.Factory
{
    // The lookup uses the exact class as the key, so a subclass or interface key does not match.
    override fun <T : ViewModel> create(modelClass: Class<T>): T
    {
        val creator: Provider<ViewModel>? = this.viewModels[modelClass]
        // Construction is delegated to the registered Provider, and the result is cast unchecked
        // to the requested type.
        return creator?.get() as T
    }
}
