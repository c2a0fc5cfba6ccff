package kotlinx.android.synthetic.main.fragment_user_menu_details

import android.widget.LinearLayout
import androidx.fragment.app.Fragment
import com.alnonor.android.feature.usermenu.R
import com.alnonor.android.uikit.composite.navigationBar.SbtNavigationBar

// The views of fragment_user_menu_details, as the Kotlin Android Extensions named them, in the fragment showing it.

val Fragment.nav_bar: SbtNavigationBar get() = requireView().findViewById(R.id.nav_bar)
val Fragment.details_menu_group: LinearLayout get() = requireView().findViewById(R.id.details_menu_group)
