package com.alnonor.core.services.router

import android.os.Parcelable
import com.alnonor.core.services.router.navigation.AnimationType
import com.alnonor.core.services.router.navigation.LoadWebViewType
import unnamed.NavFragment

/**
 * Router inside a fullscreen fragment: one stack of routes per stack id (tab), shown in the
 * fragment's child fragment manager. Parcelable so the fragment can keep it across recreation.
 */
interface InternalRouter : Parcelable {

    var onNavigationListener: (() -> Unit)?

    val currentStackId: String?

    val currentRoute: String?

    val isNavigationBackAvailable: Boolean

    fun init(parent: NavFragment, router: Router)

    fun clear()

    fun navigateTo(
        route: String,
        containerId: Int,
        animationType: AnimationType,
        loadWebViewType: LoadWebViewType,
        title: String,
        params: Any? = null
    )

    fun navigateBack(): Boolean

    fun goToScreen(stackId: String, route: String, containerId: Int, title: String)
}
