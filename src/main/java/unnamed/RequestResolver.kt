/*
 * Dagger module that binds BalanceBreakdownViewModel as a ServiceBinding into a map keyed by its
 * class through ViewModelKey.
 */
package unnamed

import dagger.Binds
import dagger.Module
import dagger.multibindings.IntoMap

@Module(includes = [ViewModelModule::class])
abstract class RequestResolver {

    @Binds
    @IntoMap
    @ViewModelKey(BalanceBreakdownViewModel::class)
    abstract fun resolve(viewModel: BalanceBreakdownViewModel): ServiceBinding
}
