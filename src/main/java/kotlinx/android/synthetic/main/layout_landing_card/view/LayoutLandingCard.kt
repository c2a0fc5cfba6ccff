package kotlinx.android.synthetic.main.layout_landing_card.view

import android.view.View
import android.widget.LinearLayout
import com.alnonor.android.uikit.R
import com.alnonor.android.uikit.base.SbtButton
import com.alnonor.android.uikit.base.SbtImageView
import com.alnonor.android.uikit.base.SbtLabel

// The views of layout_landing_card, as the Kotlin Android Extensions named them, inside a view
// holding it.

val View.landing_card_root_container: LinearLayout get() = findViewById(R.id.landing_card_root_container)
val View.img_landing_card_logo: SbtImageView get() = findViewById(R.id.img_landing_card_logo)
val View.img_landing_card_custom_header: SbtImageView get() = findViewById(R.id.img_landing_card_custom_header)
val View.lbl_landing_card_title: SbtLabel get() = findViewById(R.id.lbl_landing_card_title)
val View.lbl_landing_card_description: SbtLabel get() = findViewById(R.id.lbl_landing_card_description)
val View.lbl_landing_card_substantiation: SbtLabel get() = findViewById(R.id.lbl_landing_card_substantiation)
val View.btn_landing_card_primary: SbtButton get() = findViewById(R.id.btn_landing_card_primary)
val View.btn_landing_card_secondary: SbtButton get() = findViewById(R.id.btn_landing_card_secondary)

/**
 * These properties look each view up afresh and keep no cache, so there is nothing to clear.
 */
fun View.clearFindViewByIdCache() {}
