package unnamed

import com.alnonor.android.feature.base.BaseViewModel
import com.alnonor.core.services.router.Router
import com.alnonor.core.services.router.navigation.ForwardNavigationType
import com.alnonor.core.services.router.navigation.ReverseNavigationType
import javax.inject.Inject

/**
 * The user menu's details screen: its actions open their routes, titled as the action.
 */
class UserMenuDetailsViewModel @Inject constructor(private val router: Router) : BaseViewModel() {

    fun onBackClick() {
        router.navigateBack(ReverseNavigationType.CHRONOLOGICAL())
    }

    fun onActionClick(route: String, title: String) {
        router.navigateTo(route, ForwardNavigationType.FORWARD(title = title))
    }
}
