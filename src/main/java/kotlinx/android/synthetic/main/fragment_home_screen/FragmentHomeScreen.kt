package kotlinx.android.synthetic.main.fragment_home_screen

import android.view.View
import androidx.fragment.app.Fragment
import com.alnonor.android.feature.home.R
import com.alnonor.android.uikit.composite.navigationBar.SbtNavigationBar

// The views of fragment_home_screen, as the Kotlin Android Extensions named them, inside the
// fragment showing it.

val Fragment.navigation_bar: SbtNavigationBar get() = requireView().findViewById(R.id.navigation_bar)
val Fragment.home_regulation_strip: View get() = requireView().findViewById(R.id.home_regulation_strip)
