/*
 * Wires the balance breakdown feature and its dialog fragment: a feature-scoped component using
 * the RequestResolver module, created through its factory from an AppModule dependency, injects
 * into both.
 */
package unnamed

import com.alnonor.android.feature.balance.BalanceBreakdownFeature
import com.alnonor.android.feature.balance.view.BalanceBreakdownDialogFragment
import unnamed.Component

@Component(modules = [RequestResolver::class], dependencies = [AppModule::class])
@FeatureScope
interface BalanceBreakdownComponent {

    fun inject(balanceBreakdownFeature: BalanceBreakdownFeature)
    fun inject(balanceBreakdownDialogFragment: BalanceBreakdownDialogFragment)

    @Component.Factory
    interface Factory {
        fun create(appModule: AppModule): BalanceBreakdownComponent
    }
}
