package unnamed

import com.alnonor.android.feature.undermaintenance.UnderMaintenanceFeature
import com.alnonor.android.feature.undermaintenance.UnderMaintenanceFragment

@ks4(
    dependencies = [AppModule::class],
    modules = [UnderMaintenanceModule::class]
)
@FeatureScope
interface UnderMaintenanceFeatureComponent {

    fun inject(underMaintenanceFeature: UnderMaintenanceFeature)
    fun inject(underMaintenanceFragment: UnderMaintenanceFragment)

    @ks4.b
    interface Factory {
        // Must receive the AppModule listed as a dependency on this component.
        fun create(appModule: AppModule): UnderMaintenanceFeatureComponent
    }
}
