/*
 * Dagger wiring for the event details feature. The component gets its AppModule dependency through
 * the factory and injects both the feature and its fragment. The module binds
 * EventDetailsViewModel into the ViewModel map under its own class key, so the view model can be
 * looked up by that class.
 */
package unnamed

import com.alnonor.android.feature.eventdetails.EventDetailsFeature
import com.alnonor.android.feature.eventdetails.EventDetailsFragment
import com.alnonor.android.feature.eventdetails.EventDetailsViewModel
import androidx.lifecycle.ViewModel
import dagger.Binds
import dagger.Module
import dagger.multibindings.IntoMap
import unnamed.Component

@Component(modules = [EventDetailsModule::class], dependencies = [AppModule::class])
@FeatureScope
interface EventDetailsFeatureComponent {
    @Component.Factory
    interface Factory {
        fun create(appModule: AppModule): EventDetailsFeatureComponent
    }
    fun inject(eventDetailsFeature: EventDetailsFeature)
    fun inject(eventDetailsFragment: EventDetailsFragment)
}

@Module(includes = [ViewModelModule::class, FragmentModule::class])
internal abstract class EventDetailsModule {
    @Binds
    @IntoMap
    @ViewModelKey(EventDetailsViewModel::class)
    abstract fun bindEventDetailsViewModel(viewModel: EventDetailsViewModel): ViewModel
}
