/*
 * Declares the no-connection Dagger component, which takes its app-level dependencies from
 * AppModule and injects the feature and its fragment. NoConnectionModule binds
 * NoConnectionViewModel into the view model map under its class key, so a map-based factory can
 * create it by class.
 */
package com.alnonor.android.feature.noconnection

import androidx.lifecycle.ViewModel
import com.alnonor.android.feature.noconnection.view.NoConnectionFragment
import com.alnonor.android.feature.noconnection.view.NoConnectionViewModel
import dagger.Binds
import dagger.Component
import dagger.Module
import dagger.multibindings.IntoMap
import unnamed.AppModule
import unnamed.FeatureScope
import unnamed.FragmentModule
import unnamed.ViewModelKey
import unnamed.ViewModelModule

@FeatureScope
@Component(dependencies = [AppModule::class], modules = [NoConnectionModule::class])
interface NoConnectionComponent {

    fun inject(noConnectionFeature: NoConnectionFeature)
    fun inject(noConnectionFragment: NoConnectionFragment)

    /**
     * Callers build the component only through this factory, passing the AppModule it depends on.
     */
    @Component.Factory
    interface Factory {
        fun build(appModule: AppModule): NoConnectionComponent
    }
}

@Module(includes = [ViewModelModule::class, FragmentModule::class])
internal abstract class NoConnectionModule {
    @Binds
    @IntoMap
    @ViewModelKey(NoConnectionViewModel::class)
    abstract fun bindNoConnectionViewModel(viewModel: NoConnectionViewModel): ViewModel
}
