/*
 * Declares bindings for the last login feature: Dagger supplies the implementation classes
 * wherever the repository and remote data source interfaces are asked for, and adds the view model
 * to a ViewModel map keyed by its class. Including ViewModelModule gives any component using this
 * module that module's bindings as well.
 */
package unnamed

import androidx.lifecycle.ViewModel
import com.alnonor.android.feature.lastlogininformation.repository.LastLoginInformationRepository
import com.alnonor.android.feature.lastlogininformation.repository.remote.LastLoginInformationRemoteDataSource
import com.alnonor.android.feature.lastlogininformation.repository.remote.LastLoginInformationRemoteDataSourceImpl
import dagger.Binds
import dagger.Module
import dagger.multibindings.IntoMap

@Module(includes = [ViewModelModule::class])
abstract class LastLoginInformationModule {
    @Binds
    abstract fun bindRepository(repository: LastLoginInformationRepositoryImpl): LastLoginInformationRepository

    @Binds
    abstract fun bindRemoteDataSource(dataSource: LastLoginInformationRemoteDataSourceImpl): LastLoginInformationRemoteDataSource

    @Binds
    @IntoMap
    @ViewModelKey(LastLoginInformationViewModel::class)
    abstract fun bindLastLoginInformationViewModel(viewModel: LastLoginInformationViewModel): ViewModel
}
