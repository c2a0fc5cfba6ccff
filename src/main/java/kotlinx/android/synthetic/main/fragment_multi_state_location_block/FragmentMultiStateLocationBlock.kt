package kotlinx.android.synthetic.main.fragment_multi_state_location_block

import androidx.fragment.app.Fragment
import com.alnonor.android.feature.multistate.R
import com.alnonor.android.uikit.composite.SbtBlockScreen

// The views of fragment_multi_state_location_block, as the Kotlin Android Extensions named them, in the fragment showing it.

val Fragment.block_screen_view: SbtBlockScreen get() = requireView().findViewById(R.id.block_screen_view)
