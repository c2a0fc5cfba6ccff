package kotlinx.android.synthetic.main.layout_navigation_bar_with_title_button.view

import android.view.View
import com.alnonor.android.uikit.R
import com.alnonor.android.uikit.base.SbtButton
import com.alnonor.android.uikit.base.SbtLabel

// The views of layout_navigation_bar_with_title_button, as the Kotlin Android Extensions named
// them, inside a view holding it.

val View.btn_title: SbtButton get() = findViewById(R.id.btn_title)
val View.tv_header_title: SbtLabel get() = findViewById(R.id.tv_header_title)
