package kotlinx.android.synthetic.main.fragment_multi_state_selector

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.alnonor.android.feature.multistate.R
import com.alnonor.android.uikit.composite.navigationBar.SbtNavigationBar

// The views of fragment_multi_state_selector, as the Kotlin Android Extensions named them, in the fragment showing it.

val Fragment.nav_bar: SbtNavigationBar get() = requireView().findViewById(R.id.nav_bar)
val Fragment.rv_states: RecyclerView get() = requireView().findViewById(R.id.rv_states)
