package kotlinx.android.synthetic.main.layout_quick_bet_negative_error_dialog.view

import android.view.View
import com.alnonor.android.uikit.base.SbtButton
import unnamed.R

// The views of layout_quick_bet_negative_error_dialog, as the Kotlin Android Extensions named them, inside a view holding it.

val View.btn_primary: SbtButton get() = findViewById(R.id.btn_primary)
