/*
 * Two stateless route checks for a deep link: whether it differs from both the given route and the
 * fragment's router route, and whether any bottom-bar item has it.
 */
package unnamed

import com.alnonor.android.feature.home.entity.BottomBarItem

object DeepLinkFilter {
    fun isDifferentFromCurrent(deepLink: DeepLinkResult, currentFragment: NavFragment, currentRoute: String?): Boolean {
        val fragmentRoute = currentFragment.internalRouter.currentRoute
        return currentRoute != deepLink.route && fragmentRoute != deepLink.route
    }

    fun isInBottomBar(deeplink: DeepLinkResult, bottomBarConfig: List<BottomBarItem>): Boolean {
        return bottomBarConfig.map { it.route }
            .contains(deeplink.route)
    }
}
