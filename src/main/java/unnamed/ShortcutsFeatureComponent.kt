/*
 * Component, scoped to ActivityScope, that injects ShortcutsFeature using an AppModule passed to
 * its factory.
 */
package unnamed

import unnamed.Component

@Component(
    dependencies = [AppModule::class]
)
@ActivityScope
interface ShortcutsFeatureComponent {
    fun inject(shortcutsFeature: ShortcutsFeature)

    @Component.Factory
    interface Factory {
        fun create(appModule: AppModule): ShortcutsFeatureComponent
    }
}
