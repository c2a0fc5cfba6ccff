package unnamed

object DeepLinkFilter {
    fun isDifferentFromCurrent(deepLink: DeepLinkResult, currentFragment: NavFragment, currentRoute: String?): Boolean {
        val fragmentRoute = currentFragment.childFragmentManager.v()
        // True only when the link's route differs from both the given route and the fragment's.
        return currentRoute != deepLink.routeValue && fragmentRoute != deepLink.routeValue
    }

    fun isInBottomBar(deeplink: DeepLinkResult, bottomBarConfig: List<BottomBarItem>): Boolean {
        return bottomBarConfig.map { it.route }
            .contains(deeplink.routeValue)
    }
}
