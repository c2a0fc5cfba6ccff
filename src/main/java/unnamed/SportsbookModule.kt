/*
 * Dagger module that binds sportsbook implementations to the interfaces injected elsewhere and
 * registers SportsbookViewModel for map-based lookup.
 */
package unnamed

import com.alnonor.android.feature.sportsbook.SportsbookViewModel
import com.alnonor.android.feature.sportsbook.repo.SportsbookRepositoryImpl
import androidx.lifecycle.ViewModel
import dagger.Binds
import dagger.Module
import dagger.multibindings.IntoMap

@Module(includes = [DomainModule::class, ViewModelModule::class, FragmentModule::class])
abstract class SportsbookModule {
    @Binds
    abstract fun provideSportsbookRepository(repo: SportsbookRepositoryImpl): SportsDataSource

    @Binds
    abstract fun provideSportsbookContext(sportsContext: SportsbookSelectionServiceImpl): ProcessorProvider

    /**
     * Adds SportsbookViewModel to the multibound ViewModel map keyed by its class, so a map-based
     * factory can create it.
     */
    @Binds
    @IntoMap
    @ViewModelKey(SportsbookViewModel::class)
    abstract fun provideSportsbookViewModel(viewModel: SportsbookViewModel): ViewModel
}
