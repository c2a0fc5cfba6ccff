package unnamed

import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.constraintlayout.widget.ConstraintLayout
import com.alnonor.android.uikit.base.SbtButton
import com.alnonor.android.uikit.base.SbtLabel
import com.alnonor.android.uikit.composite.SbtDialog

/**
 * Red variant of SbtDialog. It restyles the views the base dialog creates instead of inflating a
 * layout of its own.
 */
class SbtNegativeAlert : SbtDialog() {
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // The colors below need views to find, so they can only be applied after the base class
        // has built its view.
        val view = super.onCreateView(inflater, container, savedInstanceState)

        // If the base returns a null view, styling is skipped and null is returned.
        view?.apply {
            findViewById<ConstraintLayout>(R.id.sbt_dialog).background =
                ColorDrawable(context.getColor(R.color.red))
            findViewById<SbtLabel>(R.id.lbl_title).setTextColor(context.getColor(R.color.white))
            findViewById<SbtLabel>(R.id.lbl_message).setTextColor(context.getColor(R.color.textSecondaryLight))
            findViewById<SbtButton>(R.id.btn_primary).setTextColor(context.getColor(R.color.white))
            findViewById<SbtButton>(R.id.btn_secondary).setTextColor(context.getColor(R.color.white))
        }

        return view
    }

    companion object {
        /**
         * Create [SbtNegativeAlert] instance with given title and message
         * @param title Title of the [SbtNegativeAlert]
         * @param message Message of the [SbtNegativeAlert]
         * @param primaryText Text of the primary button
         * @param primaryClickListener Invoked on click to the primary button
         * @param secondaryText Text of the secondary button
         * @param secondaryClickListener Invoked on click to the secondary button
         * @param buttonsOrientation Buttons orientation. Pass [LinearLayout.HORIZONTAL] or [LinearLayout.VERTICAL]
         * @return [SbtNegativeAlert] instance
         */
        fun newInstance(
            title: String? = null,
            message: String? = null,
            primaryText: String? = null,
            primaryClickListener: (() -> Unit)? = null,
            secondaryText: String? = null,
            secondaryClickListener: (() -> Unit)? = null,
            buttonsOrientation: Int = LinearLayout.HORIZONTAL
        ): SbtNegativeAlert {
            return SbtNegativeAlert().apply {
                // Null strings are stored as null entries under their keys, so omitted texts stay
                // unset.
                arguments = Bundle().apply {
                    putString("title", title)
                    putString("message", message)
                    putString("primary_text", primaryText)
                    putString("secondary_text", secondaryText)
                    putInt("buttons_orientation", buttonsOrientation)
                }
                // Listeners are set on the instance rather than in the arguments bundle, so they
                // are not saved with it.
                onPrimaryClickListener = primaryClickListener
                onSecondaryClickListener = secondaryClickListener
            }
        }
    }
}
