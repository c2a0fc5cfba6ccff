package unnamed

import androidx.lifecycle.ViewModel

/**
 * The value type of the view-model map that the feature modules bind into.
 */
typealias ServiceBinding = ViewModel
