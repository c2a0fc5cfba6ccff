/*
 * Serves the update screens: it returns translations, opens this app's store page, and closes the
 * soft update overlay.
 */
package unnamed

import android.content.Context
import android.content.Intent
import android.net.Uri
import com.alnonor.android.feature.base.BaseViewModel
import com.alnonor.android.feature.update.UpdateFeatureKeys
import com.alnonor.core.services.i18n.I18nService
import com.alnonor.core.services.router.Router
import com.alnonor.core.services.router.Routes
import com.alnonor.core.services.router.navigation.ReverseNavigationType
import io.reactivex.Completable
import javax.inject.Inject

class UpdateViewModel @Inject constructor(
    private val i18nService: I18nService,
    private val router: Router
) : BaseViewModel() {

    fun getTranslation(key: UpdateFeatureKeys.TranslationKeys) = i18nService.getTranslation(key)

    /**
     * Opens the app's store page; fails when no app on the device can show it.
     */
    fun updateApp(context: Context): Completable = Completable.fromAction {
        // The store page is chosen by this app's package name. FLAG_ACTIVITY_NEW_TASK lets the
        // start work from a context that is not an activity. The action runs only on subscription,
        // and a missing store app ends the Completable with an error.
        context.startActivity(
            Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=${context.packageName}"))
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        )
    }

    fun skipUpdate() {
        // Closes only the soft update overlay, by its route, so the user goes on with the
        // installed version.
        router.navigateBack(ReverseNavigationType.OVERLAY(Routes.UPDATE_SOFT.path))
    }
}
