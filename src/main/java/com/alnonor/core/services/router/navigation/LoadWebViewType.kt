package com.alnonor.core.services.router.navigation

/**
 * How a web screen loads its route: as the root of its history or on the current page.
 */
enum class LoadWebViewType {
    ROOT,
    CURRENT
}
