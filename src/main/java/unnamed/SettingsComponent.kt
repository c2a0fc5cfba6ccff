package unnamed

import com.alnonor.android.feature.settings.SettingsFeature

/**
 * The settings feature's component, built from the app component.
 */
@Component(dependencies = [AppModule::class])
@FeatureScope
interface SettingsComponent {

    fun inject(settingsFeature: SettingsFeature)
    fun inject(settingsFragment: SettingsFragment)

    @Component.Factory
    interface Factory {
        fun component(appModule: AppModule): SettingsComponent
    }
}
