package unnamed

import com.alnonor.android.feature.eventdetails.EventDetailsFeature
import com.alnonor.android.feature.eventdetails.EventDetailsFragment
import unnamed.Component

@Component(modules = [EventDetailsModule::class], dependencies = [AppModule::class])
@FeatureScope
interface EventDetailsFeatureComponent {
    /**
     * Every component instance needs an AppModule, as declared in dependencies.
     */
    @Component.Factory
    interface Factory {
        fun create(appModule: AppModule): EventDetailsFeatureComponent
    }
    fun inject(eventDetailsFeature: EventDetailsFeature)
    fun inject(eventDetailsFragment: EventDetailsFragment)
}
