package unnamed

import androidx.lifecycle.ViewModelProvider
import dagger.Binds
import dagger.Module

/**
 * Included by the feature modules: their view models, bound into a map by [ViewModelKey], are
 * made by [ViewModelFactory].
 */
@Module
internal abstract class ViewModelModule {
    @Binds
    abstract fun bindViewModelFactory(factory: ViewModelFactory): ViewModelProvider.Factory
}
