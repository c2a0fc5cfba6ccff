package kotlinx.android.synthetic.main.fragment_registration

import android.widget.FrameLayout
import androidx.fragment.app.Fragment
import com.alnonor.android.feature.registration.R
import com.alnonor.android.uikit.composite.navigationBar.SbtNavigationBar

// The views of fragment_registration, as the Kotlin Android Extensions named them, inside the
// fragment showing it.

val Fragment.registration_navigation_bar: SbtNavigationBar get() = requireView().findViewById(R.id.registration_navigation_bar)
val Fragment.registration_webview: FrameLayout get() = requireView().findViewById(R.id.registration_webview)
