package kotlinx.android.synthetic.main.layout_stepper

import android.view.View
import com.alnonor.android.uikit.R
import com.alnonor.android.uikit.base.SbtEditText
import com.alnonor.android.uikit.base.SbtImageButton

// The views of layout_stepper, as the Kotlin Android Extensions named them, inside a view holding it.

val View.sbtField: SbtEditText get() = findViewById(R.id.sbtField)
val View.btnPlus: SbtImageButton get() = findViewById(R.id.btnPlus)
val View.btnMinus: SbtImageButton get() = findViewById(R.id.btnMinus)
