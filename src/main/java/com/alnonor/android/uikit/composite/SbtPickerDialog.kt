/*
 * Shows a themed dialog with a title, a single-choice list and a primary button, and reports which
 * item the user picks or that the button was pressed. The nested builder puts the title, button
 * text, items and starting index into the fragment's arguments Bundle, and sets the two callbacks
 * directly as fields. onCreateView inflates the layout through a themed context, and
 * onActivityCreated then reuses that context to build the list adapter. Picking a row or pressing
 * the button runs the matching callback and then dismisses the dialog.
 */
package com.alnonor.android.uikit.composite

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.CheckedTextView
import android.widget.ListView
import androidx.appcompat.view.ContextThemeWrapper
import androidx.fragment.app.DialogFragment
import com.alnonor.android.uikit.base.SbtButton
import com.alnonor.android.uikit.base.SbtLabel
import com.alnonor.android.uikit.utils.ThemeResolver
import com.alnonor.android.uikit.utils.bindText

open class SbtPickerDialog: DialogFragment() {

    var onPrimaryClickListener: (()->Unit)? = null
    var onItemSelected: ((String, Int) -> Unit)? = null

    /**
     * Assigned in onCreateView and read in onActivityCreated, so the fragment's usual order of
     * those calls is required before the adapter can be built.
     */
    private lateinit var themedContext: Context

    /**
     * build() writes with these keys, but onActivityCreated reads the same strings as literals, so
     * renaming a key means changing both places.
     */
    companion object {
        const val logTag = "SbtPickerDialog"
        const val titleKey = "title"
        const val primaryTextKey = "primary_text"
        const val listKey = "list"
        const val selectedIndexKey = "selected_index"
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        val title = requireArguments().getString("title")
        val lblTitle = requireView().findViewById<SbtLabel>(com.alnonor.android.uikit.R.id.lbl_title)
        lblTitle.bindText(title)

        val primaryText = requireArguments().getString("primary_text")
        val btnPrimary = requireView().findViewById<SbtButton>(com.alnonor.android.uikit.R.id.btn_primary)
        btnPrimary.bindText(primaryText)

        // With no stored index this falls back to 0. An index outside the list checks no row: with
        // 3 items and index 5, no position equals 5.
        val selectedIndex = requireArguments().getInt("selected_index", 0)

        // The builder always stores a list, even an empty one, so this throws only when the
        // arguments were built some other way.
        val itemsList = requireArguments().getStringArrayList("list") ?: throw IllegalArgumentException("provide list of elements to show")
        val listView = requireView().findViewById<ListView>(com.alnonor.android.uikit.R.id.list_view_items)
        listView.adapter = StatesAdapter(themedContext, android.R.layout.simple_list_item_single_choice, itemsList, selectedIndex)
        // The position indexes itemsList directly because the adapter holds that same list in the
        // same order.
        listView.setOnItemClickListener{ parent, view, position, id ->
            onItemSelected?.invoke(itemsList[position], position)
            dismiss()
        }

        requireView().findViewById<SbtButton>(com.alnonor.android.uikit.R.id.btn_primary).setOnClickListener {
            onPrimaryClickListener?.invoke()
            dismiss()
        }
    }

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?): View? {

        // cloneInContext below makes the inflated views use the resolved theme instead of the
        // host's theme.
        val currentTheme = ThemeResolver.resolveTheme(this)

        themedContext = ContextThemeWrapper(requireContext(), currentTheme)

        return inflater
                .cloneInContext(themedContext)
                .inflate(com.alnonor.android.uikit.R.layout.layout_dialog_picker, container, false)
    }


    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * The setters return Unit, so calls cannot be chained; build() is called last to produce the
     * fragment.
     */
    class SbtPickerDialogBuilder() {
        private var title: String? = null
        private var primaryButtonText: String? = null
        private var items: List<String> = emptyList()
        private var selectedIndex: Int = 0
        private var primaryButtonClickListener: (()->Unit)? = null
        private var onItemSelectedAction: ((String, Int) ->Unit)? = null

        fun titleText(title: String) {
            this.title = title
        }

        fun setItems(list: List<String>) {
            this.items = list
        }

        fun setOnItemSelectedAction(onItemSelectedAction: (String, Int) -> Unit) {
            this.onItemSelectedAction = onItemSelectedAction
        }

        fun selectedIndex(index: Int) {
            this.selectedIndex = index
        }

        /**
         * The default empty lambda means the button still dismisses the dialog when no action is
         * given.
         */
        fun primaryAction(primaryButtonText: String, onPrimaryClickAction: (() -> Unit) = { }) {
            this.primaryButtonText = primaryButtonText
            this.primaryButtonClickListener = onPrimaryClickAction
        }

        fun build():SbtPickerDialog {
            val pickerDialog = SbtPickerDialog()
            val args = Bundle()
            args.putString(titleKey, this.title)
            args.putString(primaryTextKey, this.primaryButtonText)
            // The list is copied into an ArrayList because putStringArrayList accepts only that
            // type.
            args.putStringArrayList(listKey, ArrayList(this.items))
            args.putInt(selectedIndexKey, this.selectedIndex)
            pickerDialog.arguments = args
            // The callbacks are set as fields on the fragment rather than stored in the Bundle.
            pickerDialog.onPrimaryClickListener = this.primaryButtonClickListener
            pickerDialog.onItemSelected = this.onItemSelectedAction
            return pickerDialog
        }
    }

    // Single-choice adapter that shows the item at selectedPosition as checked
    class StatesAdapter<T>(context: Context, resource: Int, objects: List<T>, private val selectedPosition: Int = 0) : ArrayAdapter<T>(context, resource, objects) {

        /**
         * Checked state is set on every call because a recycled convertView can still carry the
         * previous row's state. The cast works only with a row layout whose root is a
         * CheckedTextView, such as simple_list_item_single_choice.
         */
        override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
            val view = super.getView(position, convertView, parent)
            val textView = view as CheckedTextView
            textView.checkMarkTintList = textView.context.getColorStateList(com.alnonor.android.uikit.R.color.check_mark_color)
            val isChecked = position == this.selectedPosition
            textView.isChecked = isChecked
            return view
        }
    }
}
