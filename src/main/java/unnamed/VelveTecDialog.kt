package unnamed

import com.alnonor.android.uikit.composite.SbtDialog

/**
 * The geolocation check's error dialog: an SbtDialog with the check's title, its error and an
 * OK button.
 */
class VelveTecDialog : SbtDialog()
