package unnamed

import com.alnonor.android.feature.sportsbook.SportsbookViewModel
import com.alnonor.android.feature.sportsbook.repo.SportsbookRepositoryImpl

@os4(includes = [DomainModule::class])
abstract class SportsbookModule {
    /**
     * Requests for SportsDataSource are served by SportsbookRepositoryImpl.
     */
    @hs4
    abstract fun provideSportsbookRepository(repo: SportsbookRepositoryImpl): SportsDataSource

    @hs4
    abstract fun provideSportsbookContext(sportsContext: SportsbookSelectionServiceImpl): ProcessorProvider

    /**
     * Registers SportsbookViewModel under its own class as the key.
     */
    @hs4
    @ju4
    @ViewModelKey(SportsbookViewModel::class)
    abstract fun provideSportsbookViewModel(viewModel: SportsbookViewModel): tn
}
