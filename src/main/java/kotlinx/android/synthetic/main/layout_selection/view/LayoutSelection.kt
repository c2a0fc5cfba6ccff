package kotlinx.android.synthetic.main.layout_selection.view

import android.view.View
import com.alnonor.android.uikit.R
import com.alnonor.android.uikit.base.SbtImageView
import com.alnonor.android.uikit.base.SbtLabel

// The views of layout_selection, as the Kotlin Android Extensions named them, inside a view holding it.

val View.selection_name: SbtLabel get() = findViewById(R.id.selection_name)
val View.odds_value: SbtLabel get() = findViewById(R.id.odds_value)
val View.odds_increase: SbtImageView get() = findViewById(R.id.odds_increase)
val View.odds_decrease: SbtImageView get() = findViewById(R.id.odds_decrease)
