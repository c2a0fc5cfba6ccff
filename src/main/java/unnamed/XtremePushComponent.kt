/*
 * Component that depends on AppModule and injects XtremePushFeature. It is built through a Factory
 * that takes the AppModule instance.
 */
package unnamed

import unnamed.Component

@Component(
    dependencies = [
        AppModule::class
    ]
)
@FeatureScope
interface XtremePushComponent {

    fun inject(xtremePushFeature: XtremePushFeature)

    @Component.Factory
    interface Factory {
        fun create(appModule: AppModule): XtremePushComponent
    }
}
