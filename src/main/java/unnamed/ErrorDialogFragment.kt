/*
 * Shows a dialog whose title, message and button text come from the fragment arguments.
 * newInstance stores the three strings in a Bundle under the companion's keys and attaches the
 * listener. onCreateView reads the strings back when it inflates the layout. Pressing the button
 * calls the listener, if one is set, and then dismisses the dialog.
 */
package unnamed

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import com.alnonor.android.uikit.base.SbtButton
import com.alnonor.android.uikit.base.SbtLabel
import com.alnonor.android.uikit.utils.bindText as setOptionalText

class ErrorDialogFragment: DialogFragment() {

    fun interface OnClickListener { fun onClick() }

    //listener
    var clickListener: OnClickListener? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {

        val view = inflater.inflate(R.layout.layout_error_dialog, container, false)

        val title = arguments?.getString(TITLE_KEY)
        view.findViewById<SbtLabel>(R.id.lbl_title).setOptionalText(title)

        val message = arguments?.getString(MESSAGE_KEY)
        view.findViewById<SbtLabel>(R.id.lbl_message).setOptionalText(message)

        val primaryText = arguments?.getString(PRIMARY_TEXT_KEY)
        view.findViewById<SbtButton>(R.id.btn).setOptionalText(primaryText)

        // The listener runs before dismiss(), so it fires while the dialog is still showing.
        view.findViewById<SbtButton>(R.id.btn).setOnClickListener {
            clickListener?.onClick()
            dismiss()
        }

        return view
    }

    companion object ErrorDialogFactory {
        const val TITLE_KEY = "title"
        const val MESSAGE_KEY = "message"
        const val PRIMARY_TEXT_KEY = "primary_text"

        // arguments
        fun newInstance(
            title: String? = null,
            message: String? = null,
            primaryText: String? = null,
            clickListener: OnClickListener? = null
        ): ErrorDialogFragment {
            val fragment = ErrorDialogFragment()
            val bundle = Bundle()
            bundle.putString(TITLE_KEY, title)
            bundle.putString(MESSAGE_KEY, message)
            bundle.putString(PRIMARY_TEXT_KEY, primaryText)
            fragment.arguments = bundle
            fragment.clickListener = clickListener
            return fragment
        }
    }
}
