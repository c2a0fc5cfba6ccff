package unnamed

import androidx.fragment.app.DialogFragment

/**
 * A screen shown over the current content as a dialog; the router adds it by tag, without a
 * container, and keeps it out of the back stack.
 */
abstract class OverlayFragment : DialogFragment()
