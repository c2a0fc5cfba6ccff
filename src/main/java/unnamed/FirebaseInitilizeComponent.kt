/*
 * Injects FirebaseFeature from a feature-scoped component, which its factory builds from an
 * AppModule dependency.
 */
package unnamed

import unnamed.Component

@Component(
    dependencies = [
        AppModule::class
    ]
)
@FeatureScope
interface FirebaseInitilizeComponent {

    fun inject(firebaseFeature: FirebaseFeature)

    @Component.Factory
    interface Factory {
        fun create(appModule: AppModule): FirebaseInitilizeComponent
    }
}
