/*
 * Shows a themed dialog with a title, a message and two buttons, built through the nested builder.
 * The builder puts the texts and the button orientation into the fragment's arguments bundle and
 * sets the two click callbacks directly as properties of the fragment. onCreateView inflates the
 * layout under a theme from ThemeResolver, applies the orientation and binds each text with
 * bindText. The callbacks are not stored in the bundle, so only the texts and orientation are kept
 * in the arguments.
 */
package com.alnonor.android.uikit.composite

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.fragment.app.DialogFragment
import com.alnonor.android.uikit.base.SbtButton
import com.alnonor.android.uikit.base.SbtLabel
import com.alnonor.android.uikit.utils.bindText
import com.alnonor.android.uikit.R as AppResources
import com.alnonor.android.uikit.utils.ThemeResolver
import androidx.appcompat.view.ContextThemeWrapper

open class SbtDialog : DialogFragment() {

    /**
     * Set at the start of onCreateView; reading it before that throws because it is lateinit.
     */
    private lateinit var themedContext: Context

    /**
     * Null means the button only dismisses the dialog.
     */
    var onPrimaryClickListener: ((() -> Unit))? = null
    var onSecondaryClickListener: ((() -> Unit))? = null

    companion object {
        const val TAG = "SbtDialog"

        const val ARG_TITLE = "title"
        const val ARG_MESSAGE = "message"
        const val ARG_PRIMARY_TEXT = "primary_text"
        const val ARG_SECONDARY_TEXT = "secondary_text"
        const val ARG_BUTTONS_ORIENTATION = "buttons_orientation"

        const val VERTICAL = LinearLayout.VERTICAL
        const val HORIZONTAL = LinearLayout.HORIZONTAL
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflating through a cloned inflater makes the layout resolve its attributes against the
        // theme from ThemeResolver rather than the host's theme.
        themedContext = ContextThemeWrapper(requireContext(), ThemeResolver.resolveTheme(this))
        val view = inflater
            .cloneInContext(themedContext)
            .inflate(AppResources.layout.layout_dialog, container, false)

        // set the content of the view to that provided in the builder
        arguments?.getInt(ARG_BUTTONS_ORIENTATION)
            ?.takeIf { it == VERTICAL || it == HORIZONTAL }?.let {
                val buttonsContainer =
                    view.findViewById<LinearLayout>(AppResources.id.grp_buttons_container)
                buttonsContainer.orientation = it
            }

        // Title and message come from the arguments and are null when the builder never set them.
        bindText(
            view.findViewById<SbtLabel>(AppResources.id.lbl_title),
            arguments?.getString(ARG_TITLE)
        )
        bindText(
            view.findViewById<SbtLabel>(AppResources.id.lbl_message),
            arguments?.getString(ARG_MESSAGE)
        )
        bindText(
            view.findViewById<SbtButton>(AppResources.id.btn_primary).apply {
                // The callback runs first, then dismiss runs whether or not a callback is set.
                setOnClickListener {
                    onPrimaryClickListener?.invoke()
                    dismiss()
                }
            },
            arguments?.getString(ARG_PRIMARY_TEXT)
        )
        bindText(
            view.findViewById<SbtButton>(AppResources.id.btn_secondary).apply {
                setOnClickListener {
                    onSecondaryClickListener?.invoke()
                    dismiss()
                }
            },
            arguments?.getString(ARG_SECONDARY_TEXT)
        )

        return view
    }


    class SbtDialogBuilder {

        private var title: String? = null
        private var message: String? = null
        private var primaryButtonText: String? = null
        private var primaryButtonClickListener: ((() -> Unit))? = null
        private var secondaryButtonText: String? = null
        private var secondaryButtonClickListener: ((() -> Unit))? = null
        /**
         * Starts at 0, which matches HORIZONTAL, unless orientation() is called.
         */
        private var orientation = 0

        fun message(message: String) {
            this.message = message
        }

        fun titleText(title: String) { this.title = title }

        /**
         * The default no-op lambda means calling this without a callback still leaves a non-null
         * listener.
         */
        fun primaryAction(
            primaryButtonText: String,
            onPrimaryClickAction: (() -> Unit) = {}
        ) {
            this.primaryButtonText = primaryButtonText
            this.primaryButtonClickListener = onPrimaryClickAction
        }

        fun secondaryAction(
            secondaryButtonText: String,
            onSecondaryClickAction: (() -> Unit) = {},
        ) {
            this.secondaryButtonText = secondaryButtonText
            this.secondaryButtonClickListener = onSecondaryClickAction
        }

        /**
         * The value is not checked here; onCreateView ignores anything other than VERTICAL or
         * HORIZONTAL.
         */
        fun orientation(
            orientation: Int,
        ) {
            this.orientation = orientation
        }


        /**
         * Passing an existing dialog, such as a subclass instance, replaces its whole arguments
         * bundle and both listeners, which become null if their action was never set.
         */
        fun build(dialog: SbtDialog = SbtDialog()): SbtDialog {
            return dialog.apply {
                this.arguments = Bundle().apply {
                    putString(ARG_TITLE, title)
                    putString(ARG_MESSAGE, message)
                    putString(ARG_PRIMARY_TEXT, primaryButtonText)
                    putString(ARG_SECONDARY_TEXT, secondaryButtonText)
                    putInt(ARG_BUTTONS_ORIENTATION, orientation)
                }
                this@apply.onPrimaryClickListener = this@SbtDialogBuilder.primaryButtonClickListener
                this@apply.onSecondaryClickListener = this@SbtDialogBuilder.secondaryButtonClickListener
            }
        }
    }

}
