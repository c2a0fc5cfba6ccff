/*
 * Declares the user menu feature's object graph. It is built from the app module alone and injects
 * the feature and its main and details fragments.
 */
package unnamed

import com.alnonor.android.feature.usermenu.UserMenuFeature
import com.alnonor.android.feature.usermenu.main.UserMenuFragment

/**
 * The user menu feature's component, built from the app component.
 */
@Component(dependencies = [AppModule::class])
@FeatureScope
interface UserMenuComponent {

    fun inject(userMenuFeature: UserMenuFeature)
    fun inject(userMenuFragment: UserMenuFragment)
    fun inject(userMenuDetailsFragment: UserMenuDetailsFragment)

    @Component.Factory
    interface Builder {
        fun build(appModule: AppModule): UserMenuComponent
    }
}
