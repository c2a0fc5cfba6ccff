/*
 * A splash screen fragment using the fragment_splash layout and SplashViewModel, with its
 * dependencies injected through SplashFeature. After the base class creates the view, it reads the
 * status and navigation bar heights from the platform's dimension resources. It then moves the
 * logo's and the splash image's margins in opposite directions by those heights. newInstance
 * returns a fresh fragment with no arguments.
 */
package unnamed

import android.content.Context
import android.os.Bundle
import android.view.KeyCharacterMap
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import com.alnonor.android.feature.base.BaseFragment
import com.alnonor.android.feature.splash.SplashFeature

class SplashFragment : BaseFragment<FragmentSplashBinding, SplashViewModel>
    (SplashViewModel::class) {

    override fun getLayoutId(): Int = R.layout.fragment_splash

    override fun inject() {
        SplashFeature.get().inject(this)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = super.onCreateView(inflater, container, savedInstanceState)
        // Runs after super has built the view, because the margin code works through binding.
        setSplashLogoToCenter()
        return view
    }

    // Shifts the logo and the splash image by the system bar heights
    private fun setSplashLogoToCenter() {
        val context = requireContext()
        // For example, with a status bar of 24 px and a navigation bar of 48 px, the logo's top
        // margin grows by 48 and its bottom by 24, while the image's top shrinks by 24 and its
        // bottom by 48.
        val statusBarHeight = getResourceDimensionInPixelSize(context, "status_bar_height")

        // A device with a hardware back key is treated as having no navigation bar
        val navigationBarHeight =
            if (KeyCharacterMap.deviceHasKey(KeyEvent.KEYCODE_BACK))
                0 else getResourceDimensionInPixelSize(context, "navigation_bar_height")

        // apply returns binding itself, so params is the binding, and the logo's params are
        // changed in place.
        val params = binding.apply {
            splashLogo.layoutParams.apply {
                // This cast throws if the logo's parent does not supply ConstraintLayout params.
                val margin = this as ConstraintLayout.LayoutParams
                margin.setMargins(
                    margin.leftMargin,
                    margin.topMargin + navigationBarHeight,
                    margin.rightMargin, margin.bottomMargin + statusBarHeight
                )
            }
        }

        // Assigning the params back through the setter is what asks the view to lay out again,
        // since the in-place edits alone do not.
        binding.splashLogo.layoutParams = params.splashLogo.layoutParams

        binding.splashImage.apply {
            layoutParams.apply {
                val margin = this as ConstraintLayout.LayoutParams
                margin.setMargins(
                    margin.leftMargin,
                    margin.topMargin - statusBarHeight,
                    margin.rightMargin, margin.bottomMargin - navigationBarHeight
                )

                binding.splashImage.layoutParams = margin
            }
        }
    }

    private fun getResourceDimensionInPixelSize(context: Context, dimen: String): Int {
        // getIdentifier returns 0 when the platform has no such dimension, so that case yields a
        // height of 0.
        val resourceId = context.resources.getIdentifier(dimen, "dimen", "android")
        return if (resourceId > 0) {
            context.resources.getDimensionPixelSize(resourceId)
        } else 0
    }

    companion object {
        fun newInstance() = SplashFragment()
    }
}
