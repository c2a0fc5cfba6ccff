/*
 * Dagger module that adds HomeScreenViewModel and AdditionalViewModel to the multibound ViewModel
 * map, each keyed by its own class, and pulls in the bindings of ViewModelModule so the map is
 * built together with them.
 */
package unnamed

import androidx.lifecycle.ViewModel
import com.alnonor.android.feature.home.HomeScreenViewModel
import dagger.Binds
import dagger.Module
import dagger.multibindings.IntoMap

@Module(includes = arrayOf(ViewModelModule::class))
abstract class HomeScreenModule {
    @Binds
    @IntoMap
    @ViewModelKey(HomeScreenViewModel::class)
    internal abstract fun bindHomeScreenViewModel(homeScreenViewModel: HomeScreenViewModel): ViewModel

    @Binds
    @IntoMap
    @ViewModelKey(AdditionalViewModel::class)
    internal abstract fun bindAdditionalViewModel(additionalViewModel: AdditionalViewModel): ViewModel
}
