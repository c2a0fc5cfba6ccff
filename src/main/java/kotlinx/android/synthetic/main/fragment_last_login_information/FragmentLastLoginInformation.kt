package kotlinx.android.synthetic.main.fragment_last_login_information

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.alnonor.android.feature.lastlogininformation.R
import com.alnonor.android.uikit.composite.navigationBar.SbtNavigationBar

// The views of fragment_last_login_information, as the Kotlin Android Extensions named them, in the fragment showing it.

val Fragment.rv_last_login_information: RecyclerView get() = requireView().findViewById(R.id.rv_last_login_information)
val Fragment.nav_bar: SbtNavigationBar get() = requireView().findViewById(R.id.nav_bar)
