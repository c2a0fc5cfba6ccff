/*
 * Shows an event's details in a web view supplied by the view model, with a loading screen over it
 * while the view model reports loading. When the activity is created, the loading screen is filled
 * from the view model's details and an isLoading listener toggles it. The web view is then moved
 * into this fragment's container and tagged with the event details route. Event info reaches the
 * fragment only through the arguments bundle that newInstance writes.
 */
package com.alnonor.android.feature.eventdetails

import android.os.Bundle
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import com.alnonor.android.feature.base.BaseFragment
import com.alnonor.android.feature.base.EventInfo
import com.alnonor.android.feature.eventdetails.databinding.FragmentEventDetailsBinding
import com.alnonor.android.uikit.composite.loadingScreen.LoadingScreenType
import com.alnonor.android.uikit.utils.hide
import com.alnonor.android.uikit.utils.show
import com.alnonor.core.services.router.Routes
import com.alnonor.core.services.webView.view.SbtWebView
import timber.log.Timber
import unnamed.addOnPropertyChanged
import unnamed.isTabletDevice

class EventDetailsFragment : BaseFragment<FragmentEventDetailsBinding, EventDetailsViewModel>(EventDetailsViewModel::class) {

    override fun getLayoutId(): Int = R.layout.fragment_event_details
    /**
     * Set in onActivityCreated; reading it before then throws.
     */
    private lateinit var webView: SbtWebView

    override fun inject() {
        EventDetailsFeature.injector.inject(this)
    }

    companion object {
        const val EVENT_DETAILS_KEY = "EVENT_DETAILS"

        fun newInstance(sportEventInfo: EventInfo?) =
            EventDetailsFragment().apply {
                arguments = Bundle().also {
                    // A null event info leaves the bundle empty rather than storing null.
                    if (sportEventInfo != null) {
                        it.putSerializable(EVENT_DETAILS_KEY, sportEventInfo)
                    }
                }
            }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        initLoadingScreen()

        // Runs on every change of isLoading: true starts and shows the overlay, false stops and
        // hides it.
        addOnPropertyChanged(viewModel.isLoading) { observableBoolean ->
            if (observableBoolean.get()) {
                showLoadingScreen()
            } else {
                hideLoadingScreen()
            }
        }
        // The arguments may hold an EventInfo under EVENT_DETAILS_KEY; when it is absent, no event
        // info is set.
        val eventInfo = arguments?.getSerializable(EVENT_DETAILS_KEY) as? EventInfo
        webView = viewModel.getWebView()
        // A view can belong to only one parent, and the web view may still sit in a previous
        // container, so it is detached before being added here.
        webView.parent?.let { parent ->
            (parent as ViewGroup).removeView(webView)
        }
        binding.container.addView(webView)
        eventInfo?.let { viewModel.setEventInfo(it) }
        // Tags the web view with this screen's route.
        webView.currentRoute = com.alnonor.core.services.router.Routes.EVENT_DETAILS.path
    }

    private fun showLoadingScreen() {
        binding.loadingScreen?.startAnimating()
        binding.loadingScreen?.show()
        viewModel.setLoading(true)
    }

    private fun hideLoadingScreen() {
        viewModel.setLoading(false)
        binding.loadingScreen?.stopAnimating()
        binding.loadingScreen?.hide()
    }

    private fun initLoadingScreen() {
        var text: String? = null
        var title: String? = null
        var subTitle: String? = null

        // Only the detail fields that are present get translated; missing ones stay null and are
        // passed to displayText as null.
        val details = viewModel.getDetails()
        details.title?.let {
            title = viewModel.translate(it)
        }
        details.subtitle?.let {
            subTitle = viewModel.translate(it)
        }
        details.description?.let {
            text = viewModel.translate(it)
        }

        // NO_DISPLAY only logs and leaves the loading screen without content.
        when (details.displayOption) {
            LoadingScreenType.NO_DISPLAY -> Timber.d("Screen should not be created")
            LoadingScreenType.TEXT -> binding.loadingScreen.displayText(viewModel.getBackground(), title, subTitle, text)
            // CUSTOM ignores the translated strings and uses the top image URL and whether the
            // activity runs on a tablet.
            LoadingScreenType.CUSTOM -> binding.loadingScreen.displayCustom(viewModel.getBackground(), details.topImageUrl, (activity as AppCompatActivity).isTabletDevice())
        }
    }
}
